// Stand-in for ActiveAndroid (not served by any registry): a row of its @Table, saved by reflection.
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
        String table = ActiveAndroid.tableOf(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                Object v = f.get(this);
                String col = f.getAnnotation(Column.class).name();
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Boolean) {
                    values.put(col, (Boolean) v ? 1 : 0);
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
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableOf(getClass()), "Id = ?", new String[]{String.valueOf(mId)});
    }

    void load(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field f : ActiveAndroid.columns(getClass())) {
            int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
            if (cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(this, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(this, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(this, cursor.getLong(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(this, cursor.getInt(i) != 0);
            }
        }
    }
}
