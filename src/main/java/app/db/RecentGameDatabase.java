/*
 * SQLite helper for the box's own data: a "recent" table keyed by (awardId, type) with a
 * timestamp, and a one-row "channel" table. insertRecentGame replaces any row with the same key
 * and stamps the current time. getRecentGames reads every row ordered by that time, descending, so
 * a game played again comes first. Any version upgrade drops both tables and recreates them empty.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvenor.boxlib.bean.RecentGameBean;

import java.util.ArrayList;

/**
 * The box's own database: the games played lately (newest first, one row per id and type) and
 * the table "channel" with the channel the box was last opened with, which MyProvider serves.
 */
public class RecentGameDatabase extends SQLiteOpenHelper {

    public RecentGameDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets the same id appear once per type, e.g. award game 7 and
        // offer-wall ad 7 side by side.
        db.execSQL("CREATE TABLE recent (awardId INTEGER, type INTEGER, name TEXT, iconUrl TEXT, intro TEXT,"
                + " remaining TEXT, attach1 TEXT, attach2 TEXT, attach3 TEXT, time INTEGER, PRIMARY KEY (awardId, type))");
        db.execSQL("CREATE TABLE channel (id INTEGER PRIMARY KEY, channel TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables are dropped, not migrated, so history and the saved channel are lost on an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS recent");
        db.execSQL("DROP TABLE IF EXISTS channel");
        onCreate(db);
    }

    /** type: 0 award game, 1 offer-wall ad, 2 dy ad. Playing one again moves it to the top. */
    public void insertRecentGame(int id, String name, String icon, String intro, String remaining,
                                 String attach1, String attach2, String attach3, int type) {
        ContentValues values = new ContentValues();
        values.put("awardId", id);
        values.put("type", type);
        values.put("name", name);
        values.put("iconUrl", icon);
        values.put("intro", intro);
        values.put("remaining", remaining);
        values.put("attach1", attach1);
        values.put("attach2", attach2);
        values.put("attach3", attach3);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE removes the existing row with the same (awardId, type) and inserts this
        // one with a fresh time, which is what moves a replayed game to the top.
        getWritableDatabase().insertWithOnConflict("recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteRecentGame(int id) {
        // Matches awardId only, so rows of every type with that id are removed, e.g. both award
        // game 7 and dy ad 7.
        getWritableDatabase().delete("recent", "awardId = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<RecentGameBean> getRecentGames() {
        ArrayList<RecentGameBean> games = new ArrayList<>();
        // No limit: all rows are returned. The time column orders them but is not copied into the
        // bean. The cursor is closed by try-with-resources.
        try (Cursor c = getReadableDatabase().query("recent", null, null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                RecentGameBean bean = new RecentGameBean();
                bean.setAwardId(c.getInt(c.getColumnIndexOrThrow("awardId")));
                bean.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                bean.setName(c.getString(c.getColumnIndexOrThrow("name")));
                bean.setIconUrl(c.getString(c.getColumnIndexOrThrow("iconUrl")));
                bean.setIntro(c.getString(c.getColumnIndexOrThrow("intro")));
                bean.setRemaining(c.getString(c.getColumnIndexOrThrow("remaining")));
                bean.setAttach1(c.getString(c.getColumnIndexOrThrow("attach1")));
                bean.setAttach2(c.getString(c.getColumnIndexOrThrow("attach2")));
                bean.setAttach3(c.getString(c.getColumnIndexOrThrow("attach3")));
                games.add(bean);
            }
        }
        return games;
    }

    public void saveChannel(String channel) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("channel", channel);
        // The fixed id 1 turns each call into an overwrite of the single row.
        getWritableDatabase().insertWithOnConflict("channel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
