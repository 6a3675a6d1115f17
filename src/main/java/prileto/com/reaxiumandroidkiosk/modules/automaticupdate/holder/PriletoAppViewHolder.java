/*
 * Fills one list row with an app's logo, name, offered version, date and the version currently
 * installed, and passes taps on the row to the given listener. The logo is found as a drawable
 * resource named after the app, and the installed version is read from the PackageManager.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.holder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.PriletoApp;
import prileto.com.reaxiumandroidkiosk.holder.T4SSHolder;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;

public class PriletoAppViewHolder extends T4SSHolder<PriletoApp> {

    private Context context;

    @BindView(R.id.priletoAppContainer)
    public LinearLayout priletoAppContainer;

    @BindView(R.id.applicationLogo)
    public ImageView applicationLogo;

    @BindView(R.id.applicationName)
    public TextView applicationName;

    @BindView(R.id.applicationVersion)
    public TextView applicationVersion;

    @BindView(R.id.applicationCreationDate)
    public TextView applicationCreationDate;

    @BindView(R.id.applicationVersionInstalled)
    public TextView applicationVersionInstalled;


    public PriletoAppViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setViewValues(final PriletoApp priletoAppBeingDisplayed, final OnItemInHolderSelected onItemInHolderSelected) {

        // the logo is a drawable named after the app
        int resId = context.getResources().getIdentifier(priletoAppBeingDisplayed.getName(),
                "drawable", context.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, and the logo is then left as it
        // was.
        if (resId > 0) {
            applicationLogo.setImageResource(resId);
        }


        applicationName.setText(priletoAppBeingDisplayed.getName());
        applicationVersion.setText(priletoAppBeingDisplayed.getVersionCode());
        applicationCreationDate.setText(priletoAppBeingDisplayed.getDate());


        // getPackageInfo throws when the package is not installed; any exception here shows "NOT
        // INSTALLED" instead of a version name.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(priletoAppBeingDisplayed.getPackageName(), 0);
            applicationVersionInstalled.setText(pInfo.versionName);
        } catch (Exception e) {
            applicationVersionInstalled.setText("NOT INSTALLED");
        }


        // A new listener replaces the old one on every bind, so a reused row always reports the
        // app it currently shows.
        priletoAppContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemInHolderSelected.onClick(priletoAppBeingDisplayed);
            }
        });

    }
}
