/*
 * Callback contract that reports success or error with a code and untyped payload.
 */
package prileto.com.reaxiumandroidkiosk.listener;

public interface OnServiceResponse {

    public void onSuccess(int codeResponse, Object data);
    public void onError(int codeResponse, Object data);
}
