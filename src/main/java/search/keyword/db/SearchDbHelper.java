/*
 * Opens the search-history SQLite database and creates its single table, search, with keywords and
 * time columns both declared as text.
 */
package search.keyword.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDbHelper extends SQLiteOpenHelper {

    public static String DB_NAME = "search.db";
    /**
     * The version passed to SQLiteOpenHelper; raising it triggers onUpgrade on existing installs.
     */
    public static Integer DB_VERSION = 1;

    public SearchDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same keyword can be stored in more
        // than one row.
        String sql = "create table search(keywords varchar(200),time varchar(30))";
        db.execSQL(sql);
    }

    /**
     * Left empty, so raising DB_VERSION leaves an existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
