/*
 * Click callback contract that adds a selection event carrying the bean and whether it is now
 * selected.
 */
package prileto.com.reaxiumandroidkiosk.listener;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

public interface OnItemInHolderSelected extends  OnItemInHolderClick {

    public void onSelected(AppBean onSelected, boolean isSelected);

}
