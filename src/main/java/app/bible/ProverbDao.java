/*
 * Reads proverb and category rows from SQLite tables into Proverb and Category objects. The
 * constructor takes the shared database from ProverbDbHelper.getDatabase. Each query method takes
 * the table name from its caller, selects all columns, walks the cursor with readProverb or
 * readCategory, and closes the cursor before returning. execute runs raw SQL and returns nothing.
 */
package app.bible;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProverbDao {
	private SQLiteDatabase database;
	/**
	 * Every DAO uses the one static database kept by ProverbDbHelper, which is reopened only when
	 * it is null or closed, so several instances share one connection.
	 */
	public ProverbDao(Context context) {
		database = ProverbDbHelper.getDatabase(context);		
	}
// Columns are read by position, so every table must share the same column layout.

	
	public void execute(String query) {
		// Runs the SQL text exactly as given through execSQL; since nothing comes back, it suits
		// statements rather than queries.
		database.execSQL(query);				
	}
	
	public Proverb findById(String table, long proverbId) {

		// The id is a long, so the selection is always a plain number. When several rows share
		// that id, only the first one read is used.
		String criterion = "id=" + proverbId;
		Cursor cursor = database.query( 
			table,  	// table name
			null, 		// columns
			criterion, 	// selection
			null, 		// selection args
			null, 		// group by
			null, 		// having
			null,		// order by
			null		// limit
		);
	
		Proverb proverb = null;
		// moveToFirst is false on an empty result, leaving proverb null for the caller to handle;
		// the cursor is closed in both cases.
		if (cursor.moveToFirst()) {
			proverb = readProverb(table, cursor);
		}
		cursor.close();
		return proverb;
	}	
	
	public List<Proverb>findAll(String table) {

	   
	    List<Proverb> proverbs = new ArrayList<Proverb>();
	    Cursor cursor = database.query(table, null, null, null, null, null, null, null);
		   		    
		// A fresh cursor sits before the first row, so the first moveToNext lands on row 0. An
		// empty table yields an empty list.
		while (cursor.moveToNext()) {
		   proverbs.add(readProverb(table, cursor));
		}

		cursor.close();
		return proverbs;

	}	

	public List<Proverb>findByTag(String table, String tag) {

		List<Proverb> proverbs = new ArrayList<Proverb>();
		
		// matches the tag enclosed in angle brackets
		String criterion = "tag LIKE ?";
		// For tag "love" the argument is "%<love>%", which matches a stored value such as
		// "<hope><love>" but not "<lovely>". Percent or underscore characters inside tag still act
		// as LIKE wildcards, although the tag is bound as an argument rather than concatenated.
		String[] criterionArgs = { "%<" + tag + ">%" };
		
		Cursor cursor = database.query(table, null, criterion, criterionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			proverbs.add(readProverb(table, cursor));
		}

		cursor.close();
		return proverbs;
	}	

	public List<Category>findCategories(String table) {
		
		List<Category> categories = new ArrayList<>();
		Cursor cursor = database.query(table, null, null, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			categories.add(readCategory(table, cursor));
		}
		cursor.close();
		return categories;
		
	}		
	
	/**
	 * Maps the cursor's current row into a Proverb. The caller must already have positioned the
	 * cursor on a row, and the table argument plays no part in the mapping.
	 */
	public Proverb readProverb(String table, Cursor cursor) {

		Proverb proverb = new Proverb();

		proverb.setRowId       (cursor.getLong(0));//id
		proverb.setBook        (cursor.getString(1));//book
		proverb.setTags 	   (cursor.getString(2));//tag
		proverb.setReference   (cursor.getString(3));//reference
		proverb.setTranslation (cursor.getString(4));//translation
		proverb.setHeading     (cursor.getString(5));//heading
		proverb.setSubject     (cursor.getString(6));//subject
		proverb.setSource      (cursor.getString(7));//source
		proverb.setNotes       (cursor.getString(8));//notes
		proverb.setSummary2    (cursor.getString(9));//summary
		proverb.setKeywords    (cursor.getString(10));//keywords
		proverb.setCategory    (cursor.getString(11));//category
		proverb.setLanguage    (cursor.getString(12));//language
		proverb.setSummary     (cursor.getString(13));//author
		proverb.setLink        (cursor.getString(14));//link

		return proverb;
	}	

	/**
	 * Uses the same positional scheme for category tables: columns 0 to 6 become id, name, title,
	 * subtitle, color, icon and code.
	 */
	public Category readCategory(String table, Cursor cursor) {

		Category category = new Category();
		
		category.setRowId(cursor.getLong(0));
		category.setName(cursor.getString(1));
		category.setTitle(cursor.getString(2));
		category.setSubtitle(cursor.getString(3));
		category.setColor(cursor.getString(4));
		category.setIcon(cursor.getString(5));
		category.setCode(cursor.getString(6));
		
		return category;
	}
	
}
