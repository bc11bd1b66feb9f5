// Stand-in for ActiveAndroid (not served by any registry): runs a Select or Delete for query.From.
package com.activeandroid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class Rows {
    private Rows() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> run(Class<? extends Model> type, boolean delete, String where,
                                                List<String> args, int limit) {
        String table = ActiveAndroid.tableOf(type);
        String[] bind = args.toArray(new String[0]);
        List<T> out = new ArrayList<>();
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where.isEmpty() ? null : where, bind);
            return out;
        }
        try (Cursor c = ActiveAndroid.getDatabase().query(table, null, where.isEmpty() ? null : where, bind,
                null, null, "Id", limit > 0 ? String.valueOf(limit) : null)) {
            while (c.moveToNext()) {
                Model m = type.getDeclaredConstructor().newInstance();
                m.load(c);
                out.add((T) m);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
