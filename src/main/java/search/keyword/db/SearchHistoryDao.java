/*
 * Static, synchronized access to the search-history table, covering reads, inserts, deletes, time
 * refreshes, clearing and an existence check. Each call builds a fresh SearchDbHelper from the
 * application context and opens the database for writing. Every method except queryAll closes the
 * helper before returning. Because the methods are static synchronized, they serialise on the
 * class object, but the cursor returned by queryAll is read after that lock is released. The table
 * does not enforce unique keywords, so callers that want one row per keyword must check exists
 * first, then call updateTime or insert.
 */
package search.keyword.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.AppUtils;

public class SearchHistoryDao {

    public static String COLUMN_KEYWORDS = "keywords";
    public static String COLUMN_TIME = "time";
    public static String ORDER_BY_TIME_DESC = "time desc";

    /** 加载搜索历史表所有数据 */
    public synchronized static Cursor queryAll() {
        // The helper is not closed here because the returned cursor still reads from its database;
        // the caller closes only the cursor.
        SearchDbHelper helper = new SearchDbHelper(AppUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the keywords column is selected, ordered by the time column from newest to oldest.
        return db.query("search", new String[] {COLUMN_KEYWORDS},
                null, null, null, null, ORDER_BY_TIME_DESC);
    }

    /** 往表中插入数据 */
    public synchronized static void insert(String keywords) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEYWORDS, keywords);
        // The time is stored as epoch milliseconds in a text column, so time desc compares
        // strings; that matches numeric order only while all values have the same number of
        // digits.
        values.put(COLUMN_TIME, System.currentTimeMillis());
        SearchDbHelper helper = new SearchDbHelper(AppUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("search", null, values);
        helper.close();
    }

    /**
     * 从搜索历史表中删除某条数据
     * */
    public synchronized static void deleteKeyword(String keywords) {
        SearchDbHelper helper = new SearchDbHelper(AppUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes every row whose keyword matches exactly, so duplicate rows are removed together.
        db.delete("search", COLUMN_KEYWORDS + " = ?", new String[]{keywords});
        helper.close();
    }

    /** 更新该关键词的时间 */
    public synchronized static void updateTime(String keywords) {
        SearchDbHelper helper = new SearchDbHelper(AppUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, System.currentTimeMillis());
        // Sets every row with this keyword to the current time, which moves the keyword to the top
        // of queryAll.
        db.update("search", values, COLUMN_KEYWORDS + "= ?", new String[] {keywords});
        helper.close();
    }

    /** 清空搜索表 */
    public synchronized static void clearAll() {
        SearchDbHelper helper = new SearchDbHelper(AppUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete("search", null, null);
        helper.close();
    }

    public synchronized static boolean exists(String keywords) {
        SearchDbHelper helper = new SearchDbHelper(AppUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select keywords from search where keywords = ?", new String[] {keywords});
        // True when at least one row matches; the selected value itself is never read.
        boolean found = cursor.moveToNext();
        cursor.close();
        helper.close();
        return found;
    }

}
