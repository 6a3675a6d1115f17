/*
 * Holds an Android Context and an OnControllerResponse listener; both are set once in the
 * constructor, have no setters, and are only read back through the getters.
 */
package prileto.com.reaxiumandroidkiosk.controller;

import android.content.Context;

import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;

public class Controller {

	public static final String TAG = "MANAGE_SERVER_APP";

	private OnControllerResponse controllerResponse;

	private Context context;

	public Controller(Context context, OnControllerResponse controllerResponse){
		this.controllerResponse = controllerResponse;
		this.context = context;
	}

	public OnControllerResponse getControllerResponse() {
		return controllerResponse;
	}

	public Context getContext() {
		return context;
	}
}
