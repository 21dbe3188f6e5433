// Stand-in for LitePal 3.x (org.litepal.FluentQuery): a query built in steps (where, order,
// limit) and run with find / findFirst.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private String limit;

    /** conditions[0] is the where clause with ? marks; the rest are its arguments. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor c = LitePal.database(modelClass).query(LitePal.table(modelClass), null, selection,
                selectionArgs, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                result.add(LitePal.read(modelClass, c));
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> modelClass) {
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
