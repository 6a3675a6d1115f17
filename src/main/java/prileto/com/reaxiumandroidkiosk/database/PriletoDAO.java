package prileto.com.reaxiumandroidkiosk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base data access class: subclasses supply the table name, columns and row mapping, and this
 * class runs the queries through one shared DBHelper.
 */
public abstract class PriletoDAO<BEAN> {

	public static final String TAG = "MANAGE_SERVER_APP";

	private static PriletoDAO DAO;

	/**
	 * Table mapping object.
	 *
	 * @return
	 */
	protected abstract BEAN getTableObjectFromAResultSet(Cursor resultSet);

	/**
	 * Getting the table name.
	 *
	 * @return
	 */
	protected abstract String getTableName();

	/**
	 * Getting the columns of a table on a string array.
	 *
	 * @return
	 */
	protected abstract String[] getProjection();

	/***
	 * Transforming a bean object into a content values object.
	 * @param bean
	 * @return
	 */
	protected abstract ContentValues fillADBObject(BEAN bean);

	protected SQLiteDatabase database;

	protected DBHelper dbHelper;

	protected Context context;

	/**
	 * Default constructor.
	 *
	 * @param context
	 */
	protected PriletoDAO(Context context) {
		this.dbHelper = new DBHelper(context);
		this.context = context;
	}

	/**
	 * Close the result set for each function on this class.
	 *
	 * @param resultSet
	 */
	protected void closeTheResultSet(Cursor resultSet){
		// Safe to call from finally blocks even when the query threw before a cursor was assigned.
		if ((null != resultSet) && !resultSet.isClosed() ){
			resultSet.close();
		}
	}

	/**
	 * This function delete all values into the table.
	 */
	public void deleteAllValues() {
		// A null where clause deletes every row of the table.
		this.database = this.dbHelper.getWritableDatabase();
		this.database.delete(getTableName(), null, null);
	}

	/**
	 * This function makes a delete statement into the table.
	 *
	 * @param colNames
	 * @param values
	 * @return
	 */
	public int deleteByColumn(String[] colNames, String[] values){
		// Exceptions are not caught here, unlike the other methods, so a bad column name reaches
		// the caller.
		final String query = this.loadQuerySelection(colNames);
		this.database = this.dbHelper.getWritableDatabase();
		return this.database.delete(getTableName(), query, values);
	}

	/**
	 * Getting all of values from the table.
	 *
	 * @return
	 */
	public List<BEAN> getAll(final String order) {
		final List<BEAN> objects = new ArrayList<BEAN>();
		Cursor resultSet = null;
		try {
			this.database = this.dbHelper.getReadableDatabase();
			resultSet = this.database.query(getTableName(), getProjection(), null, null, null, null, order);
			// moveToFirst returns false on an empty result, so the loop body never runs with no
			// row.
			if (resultSet.moveToFirst()) {
				do {
					objects.add(getTableObjectFromAResultSet(resultSet));
				} while (resultSet.moveToNext());
			}
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		} finally {
			closeTheResultSet(resultSet);
		}
		return objects;
	}

	/**
	 * Inserting multiple rows.
	 *
	 * @param objects
	 * @return
	 */
	public int insertMany(final List<BEAN> objects) {
		int count = 0;
		try {
			this.database = this.dbHelper.getWritableDatabase();
			// All rows are committed together; if any mapping throws, the transaction ends without
			// success, every insert is rolled back and the count is 0.
			this.database.beginTransaction();
			for (final BEAN bean : objects) {
				final ContentValues values = fillADBObject(bean);
				this.database.insert(getTableName(), null, values);
				count += 1;
			}
			this.database.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
			count = 0;
		} finally {
			// If getWritableDatabase throws, this may run on a database from an earlier call, or
			// on null.
			this.database.endTransaction();
		}
		return count;
	}

	/**
	 * inserting a single row.
	 *
	 * @param obj
	 */
	public long insertOne(final BEAN obj) {
		// -1 means failure, matching the value insert itself returns when the row is rejected.
		long count = -1;
		try {
			this.database = this.dbHelper.getWritableDatabase();
			final ContentValues values = fillADBObject(obj);
			count = this.database.insert(getTableName(), null, values);
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		}
		return count;
	}

	/**
	 * Updating rows on the table.
	 *
	 * @param insertValues
	 * @param colNames
	 * @param values
	 * @return
	 */
	public long update(ContentValues insertValues,
			String[] colNames, String[] values) {
		long count = -1;
		try {
			this.database = this.dbHelper.getWritableDatabase();
			final String query = this.loadQuerySelection(colNames);
			count = this.database.update(getTableName(), insertValues, query, values);
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		}
		return count;
	}

	/***
	 *
	 * Getting a specific row on the table.
	 *
	 * @param colNames
	 * @param values
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 */
	public List<BEAN> getBySelectedColumns(final String[] colNames,
			final String[] values, final String groupBy, final String having,
			final String orderBy) {
		final List<BEAN> objects = new ArrayList<BEAN>();
		Cursor resultSet = null;
		try {
			// With colNames and values in the same order, e.g. {"name","package"} gives "name=?
			// and package=?".
			final String query = this.loadQuerySelection(colNames);
			this.database = this.dbHelper.getReadableDatabase();
			resultSet = this.database.query(getTableName(), // a. table
					getProjection(), // b. column names
					query, // c. selections
					values, // d. selections args
					groupBy, // e. group by
					having, // f. having
					orderBy); // g. order by
			if (resultSet.moveToFirst()) {
				do {
					objects.add(getTableObjectFromAResultSet(resultSet));
				} while (resultSet.moveToNext());
			}
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		} finally {
			closeTheResultSet(resultSet);
		}
		return objects;
	}


	/***
	 *
	 * Getting a specific row on the table.
	 *
	 * @param colNames
	 * @param values
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public List<BEAN> getBySelectedColumns(final String[] colNames,
																				 final String[] values, final String groupBy, final String having,
																				 final String orderBy, final String limit) {
		final List<BEAN> objects = new ArrayList<BEAN>();
		Cursor resultSet = null;
		try {
			final String query = this.loadQuerySelection(colNames);
			this.database = this.dbHelper.getReadableDatabase();
			resultSet = this.database.query(getTableName(), // a. table
					getProjection(), // b. column names
					query, // c. selections
					values, // d. selections args
					groupBy, // e. group by
					having, // f. having
					orderBy, // g. order by
					limit); // h. limit
			if (resultSet.moveToFirst()) {
				do {
					objects.add(getTableObjectFromAResultSet(resultSet));
				} while (resultSet.moveToNext());
			}
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		} finally {
			closeTheResultSet(resultSet);
		}
		return objects;
	}

	/**
	 * Compiling and executing String query.
	 *
	 * @param colNames
	 * @param values
	 * @return
	 */
	public List<BEAN> executeQueryRaw(final String[] colNames, final String[] values) {
		final List<BEAN> objects = new ArrayList<BEAN>();
		Cursor resultSet = null;
		try {
			final StringBuilder query = new StringBuilder();
			for(final String q :colNames){
				query.append(q);
			}
			// An empty colNames array leaves "where" with no condition, which SQLite rejects; the
			// error is logged and an empty list is returned.
			final String main_query = "select * from " + getTableName() + " where " + query.toString();
			Log.i(TAG, "Query: " + main_query);
			this.database = this.dbHelper.getReadableDatabase();
			resultSet = this.database.rawQuery(main_query, values);
			if (resultSet.moveToFirst()) {
				do {
					objects.add(getTableObjectFromAResultSet(resultSet));
				} while (resultSet.moveToNext());
			}
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		} finally {
			closeTheResultSet(resultSet);
		}
		return objects;
	}

	/**
	 * Getting the counter of rows on the table.
	 *
	 * @return
	 */
	public int getCount() {
		Cursor resultSet = null;
		int count = 0;
		try {
			this.database = this.dbHelper.getReadableDatabase();
			// Reads every row only to count them; failure gives 0.
			resultSet = this.database.query(getTableName(), getProjection(), null, null, null, null, null);
			count = resultSet.getCount();
		} catch (Exception ex) {
			Log.e(TAG, "", ex);
		} finally {
			closeTheResultSet(resultSet);
		}
		return count;
	}

	/**
	 * Internal function to setup a where clause.
	 *
	 * @param colNames
	 * @return
	 */
	private String loadQuerySelection(String[] colNames) {
		final StringBuilder str = new StringBuilder();
		for (int i = 0; i < colNames.length; i++) {
			str.append(colNames[i]);
			str.append("=?");
			if (i + 1 < colNames.length) {
				str.append(" and ");
			}
		}
		return str.toString();
	}

}
