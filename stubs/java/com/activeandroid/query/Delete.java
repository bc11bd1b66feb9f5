// Stand-in for ActiveAndroid (not served by any registry): DELETE builder.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
