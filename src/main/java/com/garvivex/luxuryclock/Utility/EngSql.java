/*
 * Stores one set of ad unit IDs and a web link in a local SQLite database named engtech. The table
 * is created on first open, and rows are written with insert, read back through a Cursor from
 * show, and cleared with delete.
 */
package com.garvivex.luxuryclock.Utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EngSql extends SQLiteOpenHelper {
    static String databaseName="engtech";

    public EngSql(Context context) {
        // Schema version 1. No factory is passed, so the default cursor is used.
        super(context,databaseName, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Eleven TEXT columns whose order must match the argument order of insert.
        String table="create table engad (admob_banner TEXT,admob_inter TEXT,admob_banner1 TEXT," +
                "admob_inter1 TEXT,admob_reward TEXT,fb_banner TEXT,fb_inter TEXT,fb_banner1 TEXT," +
                "fb_inter1 TEXT,fb_reward TEXT,web_link TEXT)";
        db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public void insert(String ab,String ai,String ab1,String ai1,String ar,String fb,String fi,String fb1,String fi1,String fr,String wb) {
        // Positional placeholders bind the eleven arguments in column order. A call with more or
        // fewer values makes SQLite throw.
        String qry = "insert into engad values(?,?,?,?,?,?,?,?,?,?,?)";
        Log.d("Quryy", qry);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(qry, new Object[]{ab, ai, ab1, ai1, ar, fb, fi, fb1, fi1, fr, wb});

    }

    /**
     * Returns every row. The caller reads the cursor and must close it.
     */
    public Cursor show()
    {
        String qry="select * from engad";
        SQLiteDatabase sq=getReadableDatabase();

        Cursor cursor=sq.rawQuery(qry,null);
        return cursor;
    }

    /**
     * Clears all rows so a fresh insert leaves a single set of IDs. Any exception is swallowed.
     */
    public void delete()
    {
        String qry="delete from engad";
        SQLiteDatabase sq=getWritableDatabase();
        try {
            sq.execSQL(qry);

        }
        catch (Exception e)
        {

        }
    }
}
