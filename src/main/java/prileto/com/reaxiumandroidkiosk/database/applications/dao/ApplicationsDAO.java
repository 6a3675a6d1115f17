/*
 * Maps rows of the applications table to Application beans and back. It looks rows up by package
 * name. The inherited helpers getBySelectedColumns, insertOne, deleteByColumn and update do the
 * database work. This class supplies the table name, the projection, the cursor-to-bean mapping
 * and the ContentValues for inserts. One shared instance comes from getInstance. insertApplication
 * refuses a second row for a package that already has one, and updateOrInstallApp chooses between
 * updating an existing row and inserting a new one.
 */
package prileto.com.reaxiumandroidkiosk.database.applications.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.database.PriletoDAO;

public class ApplicationsDAO extends PriletoDAO<Application> {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ApplicationsDAO DAO;
    /**
     * Column list handed to the base class through getProjection. The mapping below reads columns
     * by name, so their order here does not matter, and _id is fetched but never copied into the
     * bean.
     */
    private final String[] projection = {
            "_id",
            "name",
            "package",
            "launcher_activity",
            "icon_resource_id",
            "installable_apk",
            "version_name",
            "update_request"
    };

    protected ApplicationsDAO(Context context) {
        super(context);
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static ApplicationsDAO getInstance(Context context) {
        if (DAO == null) {
            DAO = new ApplicationsDAO(context);
        }
        return DAO;
    }

    @Override
    protected String getTableName() {
        return "applications";
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }

    @Override
    protected Application getTableObjectFromAResultSet(Cursor rs) {
        Application table = new Application();
        table.setAppName(rs.getString(rs.getColumnIndex("name")));
        table.setPackageName(rs.getString(rs.getColumnIndex("package")));
        table.setLauncherActivity(rs.getString(rs.getColumnIndex("launcher_activity")));
        table.setAppIconLocalResourceId(rs.getInt(rs.getColumnIndex("icon_resource_id")));
        table.setApkStorePath(rs.getString(rs.getColumnIndex("installable_apk")));
        table.setVersionName(rs.getString(rs.getColumnIndex("version_name")));
        table.setRequestUpdate(rs.getInt(rs.getColumnIndex("update_request")));
        return table;
    }

    @Override
    protected ContentValues fillADBObject(Application app) {
        ContentValues values = new ContentValues();
        values.put("name", app.getAppName());
        values.put("package", app.getPackageName());
        values.put("launcher_activity", app.getLauncherActivity());
        values.put("icon_resource_id", app.getAppIconLocalResourceId());
        values.put("version_name", app.getVersionName());
        values.put("installable_apk", app.getApkStorePath());
        values.put("update_request", 0);
        return values;
    }

    /**
     * Checks for an existing row with the same package before inserting. A duplicate is only
     * logged: nothing is thrown and the stored row is left unchanged.
     */
    public void insertApplication(Application app) {
        List<Application> applications = getBySelectedColumns(
                new String[]{"package"},
                new String[]{app.getPackageName()}, null, null, null);

        if (applications.isEmpty()) {
            long app_id = insertOne(app);
            Log.i("MANAGE_SERVER_APP", "applications created: " + app.getPackageName() + " " + app_id);
        } else {
            Log.i("MANAGE_SERVER_APP", "Cannot add this application because the system already have an application stored with the same package name as " + app.getPackageName());
        }
    }

    public void deleteApplication(Application app) {
        // Removes every row with this package; a count of 0 is logged as an error but not thrown.
        int count = deleteByColumn(new String[]{"package"}, new String[]{app.getPackageName()});
        if (count < 1) {
            Log.e("MANAGE_SERVER_APP", "No apps was deleted becouse there is not application with package name as " + app.getPackageName());
        }
    }

    public void deleteApplication(String packageName) {
        // Same as the overload above, for callers that hold only the package name.
        int count = deleteByColumn(new String[]{"package"}, new String[]{packageName});
        if (count < 1) {
            Log.e("MANAGE_SERVER_APP", "No apps was deleted becouse there is not application with package name as " + packageName);
        }
    }

    /**
     * For example, if "com.x" already exists, only its update_request and version_name change and
     * its name, icon and apk path stay as they were. If "com.x" is new, it is inserted with
     * update_request 0 even when app.getRequestUpdate() is 1.
     */
    public void updateOrInstallApp(Application app) {
        Application application = findByPackage(app.getPackageName());
        if (application != null) {
            updateApplicationUpdateRequestAndVersion(
                    app.getPackageName(),
                    app.getRequestUpdate(),
                    app.getVersionName()
            );
        } else {
            insertApplication(app);
        }
    }

    /**
     * Returns the first matching row, or null when none match.
     */
    public Application findByPackage(String packageName) {
        List<Application> applications = getBySelectedColumns(
                new String[]{"package"},
                new String[]{packageName}, null, null, null);
        return applications.isEmpty() ? null : applications.get(0);
    }

    /**
     * Changes only installable_apk on rows with this package; if no row matches, nothing changes
     * and nothing is logged.
     */
    public void updateApplicationInstallablePath(String packageName, String path) {
        ContentValues cv = new ContentValues();
        cv.put("installable_apk", path);
        update(cv, new String[]{"package"}, new String[]{packageName});
    }

    public void updateApplicationUpdateRequest(String packageName, int requestUpdate) {
        ContentValues cv = new ContentValues();
        cv.put("update_request", requestUpdate);
        update(cv, new String[]{"package"}, new String[]{packageName});
    }

    /**
     * Sets both columns in one update call, so they change together on every row with this
     * package.
     */
    public void updateApplicationUpdateRequestAndVersion(String packageName, int requestUpdate,
                                                         String versionName) {
        ContentValues cv = new ContentValues();
        cv.put("update_request", requestUpdate);
        cv.put("version_name", versionName);
        update(cv, new String[]{"package"}, new String[]{packageName});
    }
}
