// Stand-in for LitePal 3.x (org.litepal.crud.LitePalSupport): base class of stored models, with
// save / saveOrUpdate / delete on the model's own row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.Arrays;

public class LitePalSupport {

    private transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void setBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the model, or updates its row when it was saved or read before. */
    public boolean save() {
        SQLiteDatabase db = LitePal.database(getClass());
        ContentValues values = LitePal.values(this);
        if (isSaved()) {
            return db.update(LitePal.table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(LitePal.table(getClass()), null, values);
        return baseObjId > 0;
    }

    /** Updates the rows matching conditions (a where clause, then its arguments), or saves a new one. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        SQLiteDatabase db = LitePal.database(getClass());
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        try (Cursor c = db.query(LitePal.table(getClass()), new String[]{"id"}, conditions[0], args, null, null, null)) {
            if (!c.moveToFirst()) {
                return save();
            }
            baseObjId = c.getLong(0);
        }
        return db.update(LitePal.table(getClass()), LitePal.values(this), conditions[0], args) > 0;
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.database(getClass()).delete(LitePal.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
