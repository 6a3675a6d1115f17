/*
 * Callback contract for a request that ends with a list of AppBean results or an error message,
 * and signals progress.
 */
package prileto.com.reaxiumandroidkiosk.listener;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

public interface OnApiServiceResponse {

    public void onSuccess(List<AppBean> data);
    public void onError(String errorMessage);
    public void inProgress();

}
