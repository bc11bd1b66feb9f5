// Stand-in for ActiveAndroid (not served by any registry): the conditions of a Select or Delete,
// joined with AND; values are bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.Rows;

import java.util.ArrayList;
import java.util.List;

public class From {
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
        where.append(where.length() == 0 ? "" : " AND ").append('(').append(clause).append(')');
        for (Object v : values) {
            args.add(v == null ? null : String.valueOf(v));
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        return Rows.run(type, delete, where.toString(), args, -1);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = Rows.run(type, delete, where.toString(), args, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
