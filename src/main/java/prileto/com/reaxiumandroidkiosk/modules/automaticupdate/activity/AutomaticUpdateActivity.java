/*
 * Shows a prompt for installing or updating one downloaded APK, then hands the file to the system
 * package installer. The Download bean arrives as a serializable intent extra. onCreate binds the
 * views and fills the message and icon from that bean. The install button launches the installer
 * for a result, and onActivityResult closes the app's update request and returns to AdminActivity
 * once the installer reports success.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.controller.AutomaticUpdateController;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

public class AutomaticUpdateActivity extends Activity {

    private final static int INSTALLATION_COMPLETED = 2000;
    private AutomaticUpdateController automaticUpdateController;
    private Download download;

    @BindView(R.id.updateMessage)
    protected TextView updateMessage;

    @BindView(R.id.updateIcon)
    protected ImageView updateIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MANAGE_SERVER_APP", "On AutomaticUpdateActivity");
        setContentView(R.layout.automatic_update_layout);
        // Binding must come before loadTheApplicationToInstall, which writes to updateMessage and
        // updateIcon.
        ButterKnife.bind(this);
        // No response listener is passed because this screen only calls
        // markApplicationWithAnUpdateRequest, which writes through the DAO and reports nothing
        // back.
        automaticUpdateController = new AutomaticUpdateController(this, null);
        loadTheApplicationToInstall();
    }

    private void loadTheApplicationToInstall() {
        // If the extra is absent, download stays null and the install button takes the error path
        // back to AdminActivity.
        if (getIntent() != null) {
            if (getIntent().hasExtra(GlobalValues.DOWNLOAD)) {
                download = (Download) getIntent().getSerializableExtra(GlobalValues.DOWNLOAD);
                // An already installed package gets its current icon and the update wording;
                // otherwise only the installation wording is set and the icon is left untouched.
                if (download.isFileInstalled()) {
                    updateIcon.setImageDrawable(MyUtil.getApplicationIconByPackageName(this, download.getPackageName()));
                    updateMessage.setText(getString(R.string.automatic_update_message, download.getPackageName()));
                } else {
                    updateMessage.setText(getString(R.string.automatic_installation_message, download.getPackageName()));
                }
            }
        }
    }

    @OnClick(R.id.install_apk_button)
    protected void install() {

        if (download != null) {
            Intent promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // EXTRA_RETURN_RESULT asks the installer to report back, so onActivityResult receives
            // the outcome under request code INSTALLATION_COMPLETED.
            promptInstall.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            promptInstall.setDataAndType(MyUtil.sanitizeFilePathURI(new File(download.getStorePath()), this), "application/vnd.android.package-archive");
            startActivityForResult(promptInstall, INSTALLATION_COMPLETED);
        } else {
            MyUtil.showAShortToast(this, "Wrong  Installation");
            Log.e("MANAGE_SERVER_APP", "the download file is null");
            MyUtil.goToScreen(this, null, AdminActivity.class);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i("MANAGE_SERVER_APP", "requestCode: " + requestCode);
        Log.i("MANAGE_SERVER_APP", "resultCode: " + resultCode);

        // Only RESULT_OK is handled; a cancelled or failed install leaves the user on this screen
        // with the update request unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INSTALLATION_COMPLETED:
                    automaticUpdateController.markApplicationWithAnUpdateRequest(download.getPackageName(), AutomaticUpdateController.REQUEST_UPDATE_CLOSED);
                    MyUtil.showAShortToast(this, "Successful Installation");
                    MyUtil.goToScreen(this, null, AdminActivity.class);
                    break;
                default:
                    Log.i("MANAGE_SERVER_APP", "Unknown request code: " + requestCode);
                    break;
            }
        }
    }
}
