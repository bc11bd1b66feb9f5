// Stand-in for ActiveAndroid (not served by a registry): the FROM/WHERE part of a Select or
// Delete; conditions are joined with AND and their values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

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
            args.add(v == null ? null : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString());
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = "\"" + ActiveAndroid.table(type) + "\"";
        String[] bind = args.toArray(new String[0]);
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where.length() == 0 ? null : where.toString(), bind);
            return null;
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().query(table, null,
                where.length() == 0 ? null : where.toString(), bind, null, null, "Id")) {
            while (c.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(c);
                list.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public <T extends Model> T executeSingle() {
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
