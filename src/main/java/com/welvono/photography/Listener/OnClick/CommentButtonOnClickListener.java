/*
 * Opens CommentActivity for a product, trade or script. The intent carries the object id, the
 * object serialized to JSON, its cache URL and the commenter key. It also carries the counter id
 * when one is present.
 */
package com.welvono.photography.Listener.OnClick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.welvono.photography.Activity.CommentActivity;
import com.welvono.photography.Domain.Object.KaKaProduct;
import com.welvono.photography.Domain.Object.KaKaScript;
import com.welvono.photography.Domain.Object.KaKaTrade;

public class CommentButtonOnClickListener implements View.OnClickListener {
	private Activity activity;
	private Context context;
	private Object object; //从父页面传过来的整个对象
	private String cacheUrl; //对象中包含的缓存地址
	private String objectId;
	private String counterObjectId;
	//由于参数类型为Object,转Json时需要进行类型判断，因此，在这里，传入了object的所属Key
	private String intentCommenterKey;

	public CommentButtonOnClickListener(Context context, Activity activity, Object object, String cacheUrl,
			String objectId, String counterObjectId,String intentCommenterKey) {
		super();
		this.activity = activity;
		this.context = context;
		this.object = object;
		this.cacheUrl = cacheUrl;
		this.objectId = objectId; 
		this.counterObjectId = counterObjectId;//该评论所属父容器的计数器
		this.intentCommenterKey = intentCommenterKey;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("product_object_id", objectId );
		//将对象的json数据传入CommentActivity
		intent =setIntentObject(intent);
		//将对象中包含的缓存地址传入CommentActivity
		intent.putExtra("object_cache_url_key", cacheUrl);
		// The counter id extra is added only when non-null, so the receiving screen gets no such
		// extra for objects without a counter.
		if(counterObjectId!= null){
		intent.putExtra("counter_id", counterObjectId);
		}
		//将Commenter对象中的属性key传入commentActivity，用于设置评论对象的指针
		intent.putExtra("commenter_key", intentCommenterKey);
		activity.startActivity(intent);
	}
	/**
	 * 将对象转json数据存入Intent
	 * @param intent
	 * @return
	 */
	private Intent setIntentObject(Intent intent){
		if(object != null){
			 	// The commenter key picks the concrete type to cast to before Gson serializes the
			 	// object. The key must be non-null whenever an object is given, and any other key
			 	// leaves object_key unset.
			 	if(intentCommenterKey.equals("belong_product")){
			 		intent.putExtra("object_key",new Gson().toJson( (KaKaProduct)object));	
				}else if(intentCommenterKey.equals("belong_trade")){
					intent.putExtra("object_key", new Gson().toJson((KaKaTrade)object));
					}else if(intentCommenterKey.equals("belong_script")){
						intent.putExtra("object_key", new Gson().toJson((KaKaScript)object));
				}
		}
		return intent;
	}
}
