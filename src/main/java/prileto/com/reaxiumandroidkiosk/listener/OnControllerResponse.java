/*
 * Callback contract that reports success or error with an integer code and the AppBean involved.
 */
package prileto.com.reaxiumandroidkiosk.listener;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

public interface OnControllerResponse {

    public void onSuccess(int codeResponse, AppBean bean);
    public void onError(int codeResponse, AppBean bean);

}
