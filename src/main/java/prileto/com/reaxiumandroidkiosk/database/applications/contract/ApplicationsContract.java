/*
 * Describes the applications table. createTable assembles a CREATE TABLE IF NOT EXISTS statement
 * from the ApplicationsTable column constants, and deleteTable builds a matching DROP TABLE. The
 * base class stores both when an instance is built, so DBHelper can run them.
 */
package prileto.com.reaxiumandroidkiosk.database.applications.contract;

import android.provider.BaseColumns;

import prileto.com.reaxiumandroidkiosk.database.PriletoDBContract;

/**
 * Configuration Applications table
 */
public class ApplicationsContract extends PriletoDBContract {

	/**
	 * With the current constants this produces CREATE TABLE IF NOT EXISTS applications ( _id
	 * INTEGER PRIMARY KEY,name TEXT, ... ,version_name TEXT,update_request
	 * INTEGER,icon_resource_id INTEGER ), which gives five TEXT and two INTEGER columns after the
	 * key.
	 */
	@Override
	protected String createTable(){
		StringBuilder createApplicationsTableStatement = new StringBuilder();
		// Each column except the last ends with COMMA_SEP, so a column added after
		// icon_resource_id also needs a separator before it.
		createApplicationsTableStatement.append(PriletoDBContract.CREATE_STATEMENT)
				.append(ApplicationsTable.TABLE_NAME).append(PriletoDBContract.OPEN_PARENTHESIS)
				.append(ApplicationsTable._ID).append(PriletoDBContract.PRIMARY_KEY).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_NAME).append(PriletoDBContract.TEXT_TYPE).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_PACKAGE).append(PriletoDBContract.TEXT_TYPE).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_LAUNCHER_ACTIVITY).append(PriletoDBContract.TEXT_TYPE).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_INSTALLABLE_APK).append(PriletoDBContract.TEXT_TYPE).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_VERSION_NAME).append(PriletoDBContract.TEXT_TYPE).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_UPDATE_REQUEST).append(PriletoDBContract.INTEGER_TYPE).append(PriletoDBContract.COMMA_SEP)
				.append(ApplicationsTable.COLUMN_ICON_RESOURCE_ID).append(PriletoDBContract.INTEGER_TYPE)
				.append(PriletoDBContract.CLOSE_PARENTHESIS);
		return createApplicationsTableStatement.toString();
	}

	@Override
	protected String deleteTable(){
		StringBuilder deleteApplicationsTableStatement = new StringBuilder();
		// IF EXISTS keeps this from failing when DBHelper drops the table before it has ever been
		// created.
		deleteApplicationsTableStatement.append(PriletoDBContract.DELETE_STATEMENT).append(ApplicationsTable.TABLE_NAME);
		return deleteApplicationsTableStatement.toString();
	}


	/**
	 * _ID comes from BaseColumns as _id; being INTEGER PRIMARY KEY, SQLite fills it in when an
	 * insert leaves it out.
	 */
	public abstract static class ApplicationsTable implements BaseColumns {
		public static final String TABLE_NAME = "applications";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_PACKAGE = "package";
		public static final String COLUMN_LAUNCHER_ACTIVITY = "launcher_activity";
		public static final String COLUMN_INSTALLABLE_APK = "installable_apk";
		public static final String COLUMN_VERSION_NAME = "version_name";
		public static final String COLUMN_UPDATE_REQUEST = "update_request";
		public static final String COLUMN_ICON_RESOURCE_ID = "icon_resource_id";
	}

}
