/*
 * Command bean that adds no fields to AppBean.
 */
package prileto.com.reaxiumandroidkiosk.modules.commands.beans;

import prileto.com.reaxiumandroidkiosk.bean.AppBean;

public class MobileCitationInfoCommand extends AppBean {
}
