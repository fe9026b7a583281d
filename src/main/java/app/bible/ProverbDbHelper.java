package app.bible;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProverbDbHelper extends SQLiteOpenHelper {
	// SQLiteOpenHelper: Helper to manage database creation and version management.	
	private static SQLiteDatabase database;
	
	public ProverbDbHelper(Context context, String dbName, 
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);		
	}
	
	// Returns a writeable database, opens a new one if needed
	static public SQLiteDatabase getDatabase(Context context) {		
		// One connection is cached and shared by all callers. A new helper is created only when
		// that connection is null or closed.
		if (database == null || !database.isOpen()) {
			// Both callbacks are empty, so this helper creates no tables. Raising the version
			// would run only the empty onUpgrade.
			int dbVersion = 1;
			String dbName = "mydb";
			ProverbDbHelper dbHelper = new ProverbDbHelper(context, dbName , null, dbVersion);
			database = dbHelper.getWritableDatabase();
		}	
		return database;	
	}
	
	@Override
	// This method is called only once, when the database is first created.
	public void onCreate(SQLiteDatabase database) {	
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		
	}

}
