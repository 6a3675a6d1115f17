/*
 * Downloads an APK for a package, records the update state of that package in the local
 * applications table, and starts the system installer. runTheDownloadProcess runs the download on
 * a SearchAndDownloadAFileThread whose outcome returns through AutomaticUpdateAsyncHandler.
 * downloadTheNewFile downloads on the calling thread behind an ongoing notification. Both mark a
 * stored app's update request open and clear its APK path before downloading, and both report
 * SUCCESSFUL_DOWNLOAD or ERROR_IN_DOWNLOAD with the Download bean to the controller response
 * listener.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.controller.Controller;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.handler.AsyncHandler;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.thread.SearchAndDownloadAFileThread;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

public class AutomaticUpdateController extends Controller {

    private ApplicationsDAO applicationsDAO;
    private static final int INSTALLATION_COMPLETED = 2000;

    private AutomaticUpdateAsyncHandler automaticUpdateAsyncHandler;
    /**
     * Shared by showDownloadNotification and dismissDownloadNotification so the same notification
     * is posted and later cancelled.
     */
    public static final int DOWNLOAD_NOTIFICATION_ID = 5001;
    /**
     * Set by downloadTheNewFile; while it is null, dismissDownloadNotification cancels all of the
     * app's notifications instead of just the download one.
     */
    private NotificationManager notificationManager;

    public static final int SUCCESSFUL_DOWNLOAD = 1000;
    public static final int ERROR_IN_DOWNLOAD = 1001;

    /**
     * Values stored in the update-request column: 1 while a stored app awaits a new APK, 0 once
     * the install succeeds in AutomaticUpdateActivity.
     */
    public static final int REQUEST_UPDATE_OPEN = 1;
    public static final int REQUEST_UPDATE_CLOSED = 0;

    public AutomaticUpdateController(Context context, OnControllerResponse onControllerResponse) {
        super(context, onControllerResponse);
        applicationsDAO = ApplicationsDAO.getInstance(context);
        automaticUpdateAsyncHandler = new AutomaticUpdateAsyncHandler();
    }

    public void runTheDownloadProcess(String url, String packageName, String updateDate) {
        Log.i("MANAGE_SERVER_APP", "runTheDownloadProcess: " + url);
        // Only apps already in the table get flagged; a new package is downloaded without any row
        // being touched.
        if (validateIfTheAppIsAlreadyStored(packageName)) {
            markApplicationWithAnUpdateRequest(packageName, REQUEST_UPDATE_OPEN);
            // The path is emptied so no old APK path remains until handleDownloadedFile stores the
            // new one.
            updateTheApplicationAPKPath(packageName, "");
            Log.i("MANAGE_SERVER_APP", "App already installed: " + packageName);
        }
        fireTheDownloadProcess(url, packageName, updateDate);
    }

    public void downloadTheNewFile(String url, String packageName,String updateDate){
        Log.i("MANAGE_SERVER_APP", "runTheDownloadProcess: " + url);
        notificationManager=showDownloadNotification(DOWNLOAD_NOTIFICATION_ID);
        if (validateIfTheAppIsAlreadyStored(packageName)) {
            markApplicationWithAnUpdateRequest(packageName, REQUEST_UPDATE_OPEN);
            updateTheApplicationAPKPath(packageName, "");
            Log.i("MANAGE_SERVER_APP", "App already installed: " + packageName);
        }

        Log.i("MANAGE_SERVER_APP", "Running the download");
        // This call runs on the caller's thread, unlike runTheDownloadProcess, which uses a
        // separate thread.
        Download download = MyUtil.downloadFile(url, packageName, updateDate);

        Log.i("MANAGE_SERVER_APP", "the download ended: Error cod: "+download.getErorCode()+" message: "+ download.getErrorMessage());
        // Dismissed before reporting so the notification goes away whether the download succeeded
        // or failed.
        dismissDownloadNotification();

        // Success is decided only by the error code matching
        // GlobalValues.SUCCESSFUL_DOWNLOAD_CODE; the constant is the receiver of equals, so a null
        // code falls to the error branch.
        if (GlobalValues.SUCCESSFUL_DOWNLOAD_CODE.equals(download.getErorCode())) {
            Log.i("MANAGE_SERVER_APP", "SUCCESSFUL_DOWNLOAD_CODE");
            getControllerResponse().onSuccess(SUCCESSFUL_DOWNLOAD, download);
        } else {
            getControllerResponse().onError(ERROR_IN_DOWNLOAD, download);
        }
    }


    private NotificationManager showDownloadNotification(int notificationId) {
        Notification notification = new NotificationCompat.Builder(getContext())
                .setSmallIcon(R.drawable.cloud_storage_download)
                .setContentTitle("Downloading")
                .build();
        // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep the user from swiping the notification away
        // while the download runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
        return notificationManager;
    }

    private void dismissDownloadNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } else {
            notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
        }
    }

    private void handleDownloadedFile(final Download download) {
        Log.i("MANAGE_SERVER_APP", "handleDownloadedFile: Store path : " + download.getStorePath());
        // The new path is written only for apps that have a row; success is reported either way.
        if(validateIfTheAppIsAlreadyStored(download.getPackageName())){
            updateTheApplicationAPKPath(download.getPackageName(), download.getStorePath());
        }
        getControllerResponse().onSuccess(SUCCESSFUL_DOWNLOAD, download);
    }

    private void handleDownloadedFileError(Download download) {
        getControllerResponse().onError(ERROR_IN_DOWNLOAD, download);
    }

    private void fireTheDownloadProcess(String url, String packageName, String updateDate) {
        // Returns at once; results arrive later through automaticUpdateAsyncHandler.
        new SearchAndDownloadAFileThread(url, packageName, updateDate, automaticUpdateAsyncHandler).start();
    }

    private boolean validateIfTheAppIsAlreadyStored(String packageName) {
        return applicationsDAO.findByPackage(packageName) != null;
    }

    private void updateTheApplicationAPKPath(String packageName, String apkPath) {
        applicationsDAO.updateApplicationInstallablePath(packageName, apkPath);
    }

    /**
     * Passed to the download thread; its success and error callbacks feed handleDownloadedFile and
     * handleDownloadedFileError.
     */
    class AutomaticUpdateAsyncHandler extends AsyncHandler<Download> {

        @Override
        public void handleSuccessful(Download messageResponse) {
            handleDownloadedFile(messageResponse);
        }

        @Override
        public void handleError(Download messageResponse) {
            handleDownloadedFileError(messageResponse);
        }
    }

    public void markApplicationWithAnUpdateRequest(String packageName, int updateRequest) {
        applicationsDAO.updateApplicationUpdateRequest(packageName, updateRequest);
    }

    public void launchPackageInstaller(Download download) {

        try {
            // From Android 7.0 a file URI cannot be handed to another app, so the URI from
            // sanitizeFilePathURI is sent with a read grant; older versions open a plain file URI
            // with ACTION_VIEW.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // SDK >= 24 (Android 7.0) install APK
                Log.i("MANAGE_SERVER_APP", "SDK_INT " + Build.VERSION.SDK_INT);
                Uri uri = MyUtil.sanitizeFilePathURI(download.getDownloadedFile(), getContext());

                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK is needed because getContext() need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.i("MANAGE_SERVER_APP", "starting activity");
                getContext().startActivity(intent);

            } else {
                Log.i("MANAGE_SERVER_APP", "old SDK " + Build.VERSION.SDK_INT);
                Uri data = Uri.fromFile(download.getDownloadedFile());
                Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(data,
                        "application/vnd.android.package-archive");
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(promptInstall);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no app able to handle the install intent, ends in a toast
            // instead of a crash.
            MyUtil.showAShortToast(getContext(), "Wrong  Installation");
        }

    }
}
