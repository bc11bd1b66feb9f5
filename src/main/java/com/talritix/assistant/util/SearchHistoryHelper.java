/*
 * Stores recent search strings in a SQLite database kept per company, named by appending the
 * company id to a fixed prefix, so "12" opens waybill_search_text_12. Adding a text removes any
 * earlier copy and inserts it with the current time; reading returns the ten newest; clearing
 * deletes all rows. Each of the three data methods closes the database when done.
 */
package com.talritix.assistant.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SearchHistoryHelper extends SQLiteOpenHelper {

    private static final int dbVersion = 1;
    private static final String dbNamePrefix = "waybill_search_text_";


	public SearchHistoryHelper(Context context, String companyId) {
		super(context, dbNamePrefix+companyId, null, dbVersion);
	}

    //添加查询记录
    public void addSearchText(String searchText) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from recent_shipper_waybill_search where " +
                "search_text = ?", new String[] {String.valueOf(searchText)});

        if(cursor.getCount() > 0) {
            db.delete("recent_shipper_waybill_search", "search_text = ?", new String[] {searchText});
        }
        // The timestamp is concatenated into the SQL while the search text is bound. Re-adding an
        // existing text moves it to the top instead of duplicating it.
        db.execSQL("insert into recent_shipper_waybill_search(search_text , date) values(?," +
                System.currentTimeMillis() +")", new Object[] {searchText});

        db.close();
    }

    //获取查询记录
    public ArrayList<String> getSearchHistory() {
        ArrayList<String> searchHis = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from recent_shipper_waybill_search order by date desc limit 0, "+10 , null);

        while(cursor.moveToNext()) {
            // Column 1 is search_text, following the id, search_text, date order set in onCreate.
            searchHis.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
        return searchHis;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        Log.e("info", "create table");
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_shipper_waybill_search (id integer primary key autoincrement, search_text varchar(40), date INTEGER)");
	}
	
	/**
	 * Empty body: raising dbVersion would call this and leave the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

    //清空查询记录
    public void clearSearchHistory() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from recent_shipper_waybill_search");
        db.close();
    }

}
