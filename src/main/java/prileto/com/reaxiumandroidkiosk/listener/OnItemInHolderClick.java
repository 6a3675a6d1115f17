/*
 * Callback contract for tap and long-press events on a row's AppBean.
 */
package prileto.com.reaxiumandroidkiosk.listener;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

public interface OnItemInHolderClick {

    public void onLongClick(AppBean bean);
    public void onClick(AppBean bean);
}
