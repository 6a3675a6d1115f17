/*
 * Builds the list of launchable apps on the device and records which of them are kept on the
 * launcher screen. It reads installed launcher activities from the PackageManager and turns each
 * into an Application. It then marks those already in the applications store, so the switches
 * start in the right state. Add and delete calls write to that same store straight away, one call
 * per toggle.
 */
package prileto.com.reaxiumandroidkiosk.modules.appselection.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.controller.ViewController;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.modules.appselection.adapter.SelectTheAppsAdapter;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;

public class SelectTheAppsViewController extends ViewController<AdminActivity, SelectTheAppsAdapter> {

    private ApplicationsDAO applicationsDAO;

    public SelectTheAppsViewController(AdminActivity context, SelectTheAppsAdapter adapter) {
        super(context, adapter);
        // The DAO is obtained from the activity context passed to the constructor, so every method
        // below shares one store handle.
        this.applicationsDAO = ApplicationsDAO.getInstance(getContext());

    }

    public void addApplicationToTheLauncherScreen(Application application) {
        this.applicationsDAO.insertApplication(application);
    }

    public void deleteAnApplicationFromTheLauncherScreen(Application application) {
        this.applicationsDAO.deleteApplication(application);
    }

    /**
     * If the query returns null or nothing, an empty list still passes through the merge and is
     * returned. An app with two launcher activities yields two entries.
     */
    public List<Application> getApplicationsInstalledInTheDevice() {

        List<Application> listOfApplications = new ArrayList<>();
        PackageManager PacMan = getContext().getPackageManager();
        List<ResolveInfo> listOfApplicationsInformation = this.lookForInformationOfInstalledApps(PacMan);
        if (listOfApplicationsInformation != null && !listOfApplicationsInformation.isEmpty()) {
            for (ResolveInfo ri : listOfApplicationsInformation) {
                listOfApplications.add(this.transformInfoIntoApplications(ri, PacMan));
            }
        }

        this.mergeStoredWithInstalled(listOfApplications);
        return listOfApplications;
    }

    /**
     * Marks installed apps found in the store. contains uses Application.equals, so whether an
     * installed entry matches a stored one depends on that equals. Matches are only set to true;
     * nothing is reset to false here.
     */
    private void mergeStoredWithInstalled(List<Application> appsInstalledInTheDevice) {
        List<Application> applicationsStored = applicationsDAO.getAll("package");
        if (!applicationsStored.isEmpty()) {
            for (Application application : appsInstalledInTheDevice) {
                if (applicationsStored.contains(application)) {
                    application.setStored(true);
                }
            }
        }
    }

    /**
     * Asks for every activity that handles ACTION_MAIN with CATEGORY_LAUNCHER, the entries a home
     * screen lists, with no extra query flags.
     */
    private List<ResolveInfo> lookForInformationOfInstalledApps(PackageManager PacMan) {
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        return PacMan.queryIntentActivities(i, 0);
    }

    /**
     * Copies the launcher activity class name, the visible label, the package name and both forms
     * of the icon (resource id and loaded drawable) into a new Application.
     */
    private Application transformInfoIntoApplications(ResolveInfo ri, PackageManager PacMan) {
        Application application = new Application();
        ActivityInfo activityInfo = ri.activityInfo;
        application.setLauncherActivity(activityInfo.name);
        application.setAppName(ri.loadLabel(PacMan).toString());
        application.setPackageName(activityInfo.applicationInfo.packageName);

        application.setAppIconLocalResourceId(ri.getIconResource());
        application.setAppIcon(ri.loadIcon(PacMan));
        return application;
    }
}
