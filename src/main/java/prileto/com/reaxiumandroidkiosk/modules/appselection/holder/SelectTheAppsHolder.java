/*
 * Binds one app-selection row: title, icon and a switch whose starting state comes from the app's
 * stored flag. A tap anywhere on the row container flips the switch. The new state is then written
 * back to the Application and passed to the selection listener, which saves or removes the app.
 * Because holders are reused, each bind sets the values and the click listener again for the row's
 * current app.
 */
package prileto.com.reaxiumandroidkiosk.modules.appselection.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.holder.T4SSHolder;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;

public class SelectTheAppsHolder extends T4SSHolder<Application> {

    @BindView(R.id.selectTheAppSwitch)
    protected Switch selectTheAppSwitch;

    @BindView(R.id.selectTheAppContainer)
    protected LinearLayout container;

    @BindView(R.id.appTitle)
    protected TextView appTitle;

    @BindView(R.id.appIcon)
    protected ImageView appIcon;

    public SelectTheAppsHolder(View itemView) {
        super(itemView);
    }

    /**
     * setOnClickListener replaces any earlier listener, so a reused holder never reports taps for
     * the app it showed before.
     */
    @Override
    public void setViewValues(final Application application, final OnItemInHolderSelected onItemInHolderSelected) {
        this.appTitle.setText(application.getAppName());
        this.appIcon.setImageDrawable(application.getAppIcon());
        this.selectTheAppSwitch.setChecked(application.isStored());
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a stored app shows checked; a tap unchecks it, and onSelected then
                // receives false.
                if (selectTheAppSwitch.isChecked()) {
                    selectTheAppSwitch.setChecked(false);
                } else {
                    selectTheAppSwitch.setChecked(true);
                }
                // The state is read after the flip, so true means the app was just added. The app
                // keeps it, so the row shows it when bound again.
                application.setStored(selectTheAppSwitch.isChecked());
                onItemInHolderSelected.onSelected(application, selectTheAppSwitch.isChecked());
            }
        });

    }
}
