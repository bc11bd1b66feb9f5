// Stand-in for ActiveAndroid (not served by any registry): WHERE clauses with bound arguments,
// run as a query (rows made back into model objects) or as a delete.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        return and(clause, values);
    }

    public From and(String clause, Object... values) {
        where.append(where.length() == 0 ? "(" : " AND (").append(clause).append(')');
        for (Object v : values) {
            args.add(v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.tableOf(type);
        String sel = where.length() == 0 ? null : where.toString();
        String[] selArgs = args.toArray(new String[0]);
        List<T> out = new ArrayList<>();
        // A delete returns an empty list here, where ActiveAndroid's execute returns null for a
        // Delete.
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, sel, selArgs);
            return out;
        }
        try (Cursor c = ActiveAndroid.getDatabase().query(table, null, sel, selArgs, null, null, orderBy)) {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Method setId = Model.class.getDeclaredMethod("setId", Long.class);
            setId.setAccessible(true);
            while (c.moveToNext()) {
                Model m = ctor.newInstance();
                setId.invoke(m, c.getLong(c.getColumnIndexOrThrow("Id")));
                for (Field f : ActiveAndroid.columns(type)) {
                    int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(m, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(m, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(m, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(m, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(m, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(m, c.getDouble(i));
                }
                out.add((T) m);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /**
     * ActiveAndroid adds LIMIT 1 before querying. This stub reads every matching row and keeps the
     * first, and on a delete builder it removes every match.
     */
    public <T extends Model> T executeSingle() {
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }
}
