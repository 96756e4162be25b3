/*
 * Handles touches on one picture in a list of picture URLs. Outside the details activity, lifting
 * the finger opens the gallery through the details service's click listener and the touch is
 * consumed. Inside the details activity, the URL list and the touched index are handed to the
 * activity, and the event is passed on.
 */
package com.welvono.photography.Listener.OnTouch;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.welvono.photography.Activity.KaKaDetailsActivity;
import com.welvono.photography.Api.Service.Impl.KaKaDetailsServiceImpl;

public class DetailImageOnTouchListener implements View.OnTouchListener {

	private Context context;
	private Activity activity;
	private int index;
	private String[] kakaPictureUrls;
	
	public DetailImageOnTouchListener(Activity activity, Context context, String[] kakaPictureUrls, int index) {
		super();
		this.activity = activity;
		this.context = context;
		this.index = index;
		this.kakaPictureUrls = kakaPictureUrls;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 int action = event.getAction();
		 // Outside the details screens the tapped picture opens the gallery itself.
		 if (!(activity instanceof KaKaDetailsActivity)) {
			 if (action == MotionEvent.ACTION_UP) new KaKaDetailsServiceImpl.DetailImageOnClickListener(context, activity, kakaPictureUrls, index).onClick(v);
			 return true;
		 }
		 KaKaDetailsActivity kaKaDetailsActivity = (KaKaDetailsActivity)activity;
		 kaKaDetailsActivity.setKakaPictureUrls(kakaPictureUrls);
		 kaKaDetailsActivity.setClickPictureIndex(index);
		// Returning false leaves the event unconsumed, so the view's own click handling can run
		// after the activity knows which picture was touched.
		return false;
	}

	
	

}
