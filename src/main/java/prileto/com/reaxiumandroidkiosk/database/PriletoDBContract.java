/*
 * Base for per-table schema holders: subclasses supply the CREATE and DROP SQL, which is built
 * once per instance and then returned unchanged by the two getters.
 */
package prileto.com.reaxiumandroidkiosk.database;

public abstract class PriletoDBContract {

	protected PriletoDBContract() {
	}

	protected static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS ";
	protected static final String DELETE_STATEMENT = "DROP TABLE IF EXISTS  ";
	protected static final String OPEN_PARENTHESIS = " ( ";
	protected static final String CLOSE_PARENTHESIS = " ) ";
	protected static final String TEXT_TYPE = " TEXT";
	protected static final String PRIMARY_KEY = " INTEGER PRIMARY KEY";
	protected static final String INTEGER_TYPE = " INTEGER";
	protected static final String COMMA_SEP = ",";

	/**
	 * These initializers run inside the base constructor, before subclass fields are set, so
	 * createTable and deleteTable overrides may use only static values.
	 */
	private String SQL_CREATE_TABLE = createTable();
	private String SQL_DELETE_TABLE = deleteTable();


	/**
	 * Delete statement.
	 * @return
	 */
	protected abstract String deleteTable();

	/**
	 * Create statement.
	 * @return
	 */
	protected abstract String createTable();

	public String getTableCreationStatement() {
		return SQL_CREATE_TABLE;
	}

	public String getTableDeletionStatement() {
		return SQL_DELETE_TABLE;
	}

}
