// Stand-in for ActiveAndroid (not served by any registry): a small ORM over Android's SQLite.
// The database lives in the app's files; tables are made from @Table/@Column on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.AppConfig;

public final class ActiveAndroid {
    private static SQLiteDatabase db;
    /** The app the database was opened for: a new app (a new install, as each test's) opens its own. */
    private static Context opened;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * This stub opens the database lazily from AppConfig's context and reopens it when that
     * context changes, with no initialize step. ActiveAndroid opens its database in
     * ActiveAndroid.initialize and creates every model's table there.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = AppConfig.getContext();
        if (db == null || !db.isOpen() || context != opened) {
            db = context.openOrCreateDatabase("active_android.db", Context.MODE_PRIVATE, null);
            opened = context;
            created.clear();
        }
        return db;
    }

    public static synchronized String tableOf(Class<?> type) {
        SQLiteDatabase database = getDatabase();
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name())
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                // Every field type other than String, float and double (boxed or not) becomes
                // INTEGER here, whereas ActiveAndroid maps byte[] to BLOB.
                String kind = t == String.class ? "TEXT"
                        : (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(kind);
            }
            database.execSQL(sql.append(')').toString());
        }
        return table.name();
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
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
