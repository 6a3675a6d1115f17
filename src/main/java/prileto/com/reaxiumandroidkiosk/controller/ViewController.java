/*
 * Generic holder that stores a context and an adapter of any caller-chosen types at construction
 * and exposes them read-only.
 */
package prileto.com.reaxiumandroidkiosk.controller;

public class ViewController<CONTEXT, ADAPTER> {

	protected static final String TAG = "MANAGE_SERVER_APP";

	private CONTEXT context;

	private ADAPTER adapter;

	public ViewController ( CONTEXT context, ADAPTER adapter ){
		this.context = context;
		this.adapter = adapter;
	}

	public CONTEXT getContext() {
		return context;
	}

	public ADAPTER getAdapter() {
		return adapter;
	}
}
