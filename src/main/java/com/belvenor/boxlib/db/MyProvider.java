/*
 * Lets other apps read one table of the local recent-game database through a ContentProvider.
 * onCreate opens the database once and keeps the handle in a field, and query turns the URI into a
 * table name and runs a strict query against that shared handle. insert, delete, update and
 * getType change nothing and return null or 0. The database name and version match those in
 * JqBox.queryAllPlayGame, so both open the same file.
 */
package com.belvenor.boxlib.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;

import app.db.RecentGameDatabase;

public class MyProvider extends ContentProvider {

    /**
     * UriMatcher类使用:在ContentProvider 中注册URI
     */

    public static final UriMatcher uriMatcher;

    //1.初始化Uri Matcher
    static {
        //创建路径不匹配的Uri路径
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Registers the authority com.belvenor.boxlib.provider with the path channel as match code
        // 1. getTableName maps that code to a table name, so the two must change together.
        uriMatcher.addURI("com.belvenor.boxlib.provider","channel",1);//添加需要匹配uri，如果匹配成功就返回匹配码
    }

    public RecentGameDatabase dbHelper = null;
    public SQLiteDatabase database = null;

    @Override
    public boolean onCreate() {
        dbHelper = new RecentGameDatabase(getContext(),"yzb.db",null,4);
        database = dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                           String[] selectionArgs, String sortOrder) {
        //根据URI匹配 URI_CODE，获取表名。
        String tableName = getTableName(uri);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(tableName);
        // Strict mode is always on. Strict grammar is added only on API 29 (Q) and later, because
        // setStrictGrammar does not exist below that level.
        queryBuilder.setStrict(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryBuilder.setStrictGrammar(true);
        }
        Cursor cursor = queryBuilder.query(database,projection,selection,selectionArgs,null,null,sortOrder,null);

        //返回查询结果cursor
        return cursor;
    }

    public final String getTableName(Uri uri){
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "channel";
                break;

            default:
                break;
        }
        return tableName;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
