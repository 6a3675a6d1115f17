/*
 * Pairs an Android Context with an OnServiceResponse listener; both are fixed at construction,
 * have no setters, and are only read back through the two getters.
 */
package prileto.com.reaxiumandroidkiosk.controller;

import android.content.Context;

import prileto.com.reaxiumandroidkiosk.listener.OnServiceResponse;

public class ServiceController {

	public static final String TAG = "MANAGE_SERVER_APP";

	private OnServiceResponse onServiceResponse;

	private Context context;

	public ServiceController(Context context, OnServiceResponse onServiceResponse){
		this.onServiceResponse = onServiceResponse;
		this.context = context;
	}

	public OnServiceResponse getOnServiceResponse() {
		return onServiceResponse;
	}

	public Context getContext() {
		return context;
	}
}
