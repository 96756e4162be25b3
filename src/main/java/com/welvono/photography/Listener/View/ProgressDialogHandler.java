/*
 * Turns message codes into UI actions on the handler's thread. Code 0 opens a progress dialog and
 * keeps it, code 1 closes the kept dialog, and code 10 ends the pull-to-refresh animation if a
 * scroll view was given. ProgressDialogWindow's ByHandler helpers send exactly these codes, so
 * background work can drive the dialog by posting to this handler.
 */
package com.welvono.photography.Listener.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welvono.photography.Util.ProgressDialogWindow;

public class ProgressDialogHandler extends Handler{

	private Context context;
	private ProgressDialog progressDialog;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private Looper looper;
	
	public ProgressDialogHandler(Context context,
			PullToRefreshScrollView pullToRefreshScrollView) {
		// With no looper given, the handler binds to the looper of the thread that constructs it.
		super();
		this.context = context;
		this.pullToRefreshScrollView = pullToRefreshScrollView;
	}

	public ProgressDialogHandler(Context context,
			PullToRefreshScrollView pullToRefreshScrollView, Looper looper) {
		// handleMessage then runs on the given looper's thread.
		super(looper);
		this.context = context;
		this.pullToRefreshScrollView = pullToRefreshScrollView;
		this.looper = looper;
	}

	@Override
	public void handleMessage(Message msg) {
		   try{
				switch(msg.what){
				     case 0:
				    	 // A second open replaces the kept reference, so code 1 can only close the
				    	 // latest dialog.
				    	 progressDialog = ProgressDialogWindow.open(this.context);
				    	 break;
				     case 1:
				    	 ProgressDialogWindow.close(progressDialog);
						 break;
				    case 10:
				    	if( pullToRefreshScrollView != null){
				    		pullToRefreshScrollView.onRefreshComplete();
					    }
				    	break;
				}
		   }catch(Exception e){
			    // Failures in any action are printed and not rethrown, so one bad message does not
			    // stop later ones.
			    e.printStackTrace();
		   }
		super.handleMessage(msg);
	}

	

}
