// Stand-in for ActiveAndroid (not served by any registry): one SQLite database for the app's
// Model tables, opened on the app context; tables are made from @Table/@Column on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import app.config.AppConfig;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<String> made = new HashSet<>();

    private ActiveAndroid() {
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context context = AppConfig.getContext();
            helper = new SQLiteOpenHelper(context, "active_android.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static synchronized String tableOf(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        if (made.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                sql.append(", ").append(f.getAnnotation(Column.class).name())
                        .append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            getDatabase().execSQL(sql.append(')').toString());
        }
        return name;
    }

    static java.util.List<Field> columns(Class<?> type) {
        java.util.List<Field> out = new java.util.ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
