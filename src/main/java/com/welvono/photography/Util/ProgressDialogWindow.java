/*
 * Static helpers for a blocking progress dialog. open shows a ProgressDialog that cannot be
 * cancelled, and close dismisses one unless it is null. The ByHandler methods send codes 0, 1 and
 * 10 for a handler such as ProgressDialogHandler to act on.
 */
package com.welvono.photography.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvono.photography.R;

public class ProgressDialogWindow {

	public static ProgressDialog open(Context context, String title, String message){
		// The last two arguments make the bar indeterminate and the dialog not cancelable, so it
		// stays until close is called.
		return ProgressDialog.show(context, title, message, true, false);
	}
	
	public static ProgressDialog open(Context context){
		// Has no title and uses the shared message resource.
		return ProgressDialog.show(context, null, context.getResources().getString(R.string.progress_dialog_message), false, false);
	}
	
	public static void close(ProgressDialog progressDialog){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	public static void openByHandler(Handler handler){
		Message message= new Message();
		message.what = 0;
		// sendMessage only queues the code, so the dialog opens later on the handler's thread
		// rather than during this call.
		handler.sendMessage(message);
	}
	
	public static void closeByHandler(Handler handler){
		Message message= new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
	
	public static void closePullToRefreshLoadingByHandler(Handler handler){
		Message message= new Message();
		message.what = 10;
		handler.sendMessage(message);
	}
}
