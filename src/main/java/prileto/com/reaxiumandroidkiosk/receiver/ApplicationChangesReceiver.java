package prileto.com.reaxiumandroidkiosk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.commands.controller.CommandsChangesStatusController;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

/**
 * Esta clase representa el broadcast que recibo los eventos generados por
 * Android para la aplicacion o un paquete de esta
 * por nuevas instalaciones,desinstalaciones,reemplazos
 *
 */
public class ApplicationChangesReceiver extends BroadcastReceiver {

    private final String TAG = "MANAGE_SERVER_APP";
    private LocalBroadcastManager mLocalBroadcastManager;
    private ApplicationsDAO applicationsDAO;
    private CommandsChangesStatusController commandsChangesStatusController;
    private Context context;

    public ApplicationChangesReceiver() {
    }

    /**
     * init the broadcast struct
     * @param context
     */
    private void initBroadCast(final Context context){
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            this.context = context;
            applicationsDAO = ApplicationsDAO.getInstance(context);
            // Package broadcasts carry a URI such as "package:com.app.name". The text after the
            // first colon is the package name.
            String data = intent.getData().toString();
            // A new controller is built for every broadcast, with null as its second argument.
            commandsChangesStatusController = new CommandsChangesStatusController(context, null);
            String pkgName = data.substring(data.indexOf(":") + 1,data.length());
            Log.i(TAG, "The following package would be changed: " + pkgName );
            // getting the action made
            Log.i(TAG, "action made: " + intent.getAction());

            // An update also sends removed and added with EXTRA_REPLACING; only replaced handles it.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && !Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                return;
            }

            // A null action throws here and is swallowed by the catch below, so nothing is
            // processed.
            switch (intent.getAction()){
                // if an app was uninstalled
                case Intent.ACTION_PACKAGE_REMOVED:
                    // Removal deletes by package name with no isAPriletoApp check, unlike the
                    // install path.
                    applicationsDAO.deleteApplication(pkgName);
                    Log.i(TAG,"A deletion was made for the package "+ pkgName);
                    break;
                // if an app was replaced
                case Intent.ACTION_PACKAGE_REPLACED:
                    Log.i(TAG,"A replace was made for the package "+ pkgName);
                    // local update
                    commandsChangesStatusController.processAnUpdateCommand(pkgName);
                    // Added and replaced run identical steps: first the command status update,
                    // then the local record refresh.
                    installOrUpdateAndApplication(context,pkgName);
                    break;

                case Intent.ACTION_PACKAGE_ADDED:

                    Log.i(TAG,"A new installation was made for the package "+ pkgName);
                    // local update
                    commandsChangesStatusController.processAnUpdateCommand(pkgName);
                    installOrUpdateAndApplication(context,pkgName);
                    break;


            }


        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }


    private void  installOrUpdateAndApplication(Context context, String pkgName){
        try{

            // Only packages that pass isAPriletoApp are stored, and this kiosk's own package is
            // excluded.
            if(!GlobalValues.PACKAGE.equals(pkgName) && MyUtil.isAPriletoApp(pkgName)){

                // If the package is gone again by now, the lookup throws NameNotFoundException,
                // which is caught below.
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                ApplicationInfo aInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);

                Application app = new Application();
                app.setPackageName(aInfo.packageName);
                app.setVersionName(pkgInfo.versionName);
                app.setAppName(aInfo.loadLabel(context.getPackageManager()).toString());
                // Every install or replace resets requestUpdate to 0 in the stored record.
                app.setRequestUpdate(0);

                // updating information
                applicationsDAO.updateOrInstallApp(app);

            }

        }catch (Exception e){
            Log.e(TAG, "", e);
        }
    }

    /**
     * This method throws an intent with the specific action
     * @param info Object to broadcast
     * @param action the related action of the object
     */
    private void sendActionThroughBroadCast(Serializable info, String action) {
        // intent you want to broadcast
        Intent intent = new Intent(action);
        intent.putExtra(GlobalValues.BROADCAST_VALUE, info);
        mLocalBroadcastManager.sendBroadcast(intent);
    }
}
