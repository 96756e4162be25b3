/*
 * A checked exception that logs its message at error level, under the class's canonical name, as
 * soon as it is built, whether or not it is later thrown.
 */
package com.welvono.photography.Domain.Exception;

import android.util.Log;

public class MyException extends Exception {
	private static final long serialVersionUID = 1L;
	private static final String TAG = MyException.class.getCanonicalName();

	public MyException(String msg) {
		super(msg);
		Log.e(TAG, "request error msg: " + msg);
	}

}
