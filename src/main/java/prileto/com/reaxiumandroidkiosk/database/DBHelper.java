/*
 * Opens the app's SQLite database through SQLiteOpenHelper and builds its schema from three
 * contract objects. On first open each contract's CREATE statement runs; any version change, up or
 * down, drops all three tables and recreates them empty.
 */
package prileto.com.reaxiumandroidkiosk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import prileto.com.reaxiumandroidkiosk.database.applications.contract.ApplicationsContract;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.contract.CommandsReceivedContract;
import prileto.com.reaxiumandroidkiosk.database.device.contract.DeviceContract;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising or lowering this value makes the next open call onUpgrade or onDowngrade, which
	 * discards every stored row.
	 */
	public static final int DATABASE_VERSION = 6;
	public static final String DATABASE_NAME = "prileto_android_kiosk_app.db";


	private final ApplicationsContract applicationsContract = new ApplicationsContract();

	private final DeviceContract deviceContract = new DeviceContract();

	private final CommandsReceivedContract commandsReceivedContract = new CommandsReceivedContract();

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(applicationsContract.getTableCreationStatement());
		sqLiteDatabase.execSQL(deviceContract.getTableCreationStatement());
		sqLiteDatabase.execSQL(commandsReceivedContract.getTableCreationStatement());
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Dropping first matters: the applications CREATE uses IF NOT EXISTS and would otherwise
		// leave the old table in place.
		sqLiteDatabase.execSQL(applicationsContract.getTableDeletionStatement());
		sqLiteDatabase.execSQL(deviceContract.getTableDeletionStatement());
		sqLiteDatabase.execSQL(commandsReceivedContract.getTableDeletionStatement());
		onCreate(sqLiteDatabase);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper's default onDowngrade throws; delegating here makes a downgrade wipe
		// and rebuild the tables instead.
		onUpgrade(db, oldVersion, newVersion);
	}
}
