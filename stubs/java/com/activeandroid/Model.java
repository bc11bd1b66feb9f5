// Stand-in for ActiveAndroid (not served by a registry): a row of the subclass's @Table, with its
// @Column fields read and written through reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        String table = ActiveAndroid.table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String col = f.getAnnotation(Column.class).name();
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Boolean) {
                    values.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(col, ((Number) v).longValue());
                } else {
                    values.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert("\"" + table + "\"", null, values);
        } else {
            ActiveAndroid.getDatabase().update("\"" + table + "\"", values, "Id = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase().delete("\"" + ActiveAndroid.table(getClass()) + "\"", "Id = ?",
                    new String[]{String.valueOf(mId)});
        }
    }

    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field f : ActiveAndroid.columns(getClass())) {
            int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(this, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(this, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(this, cursor.getLong(i));
            } else if (t == double.class || t == Double.class) {
                f.set(this, cursor.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(this, cursor.getFloat(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(this, cursor.getInt(i) != 0);
            }
        }
    }
}
