/*
 * Subclasses pass a file name, a table name, a column list and a unique column; the constructor
 * assembles the CREATE statement, onCreate runs it, and onUpgrade drops the table and recreates
 * it, losing every cached row.
 */
package com.mirilio.cultaway;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database file of one cache table, made by one CREATE statement and made anew when the version
 * changes. The table's id column is unique: a repeat replaces the row.
 */
public class TableDB extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	private final String table;
	private final String create;

	protected TableDB(Context context, String name, String table,
			String columns, String uniqueColumn) {
		super(context, name, null, DATABASE_VERSION);
		this.table = table;
		// Example: table news with columns "a TEXT,id INTEGER" and unique column id gives CREATE
		// TABLE news (_id INTEGER PRIMARY KEY,a TEXT,id INTEGER,UNIQUE(id) ON CONFLICT REPLACE).
		this.create = "CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY,"
				+ columns + ",UNIQUE(" + uniqueColumn + ") ON CONFLICT REPLACE)";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);
	}
}
