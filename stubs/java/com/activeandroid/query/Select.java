// Stand-in for ActiveAndroid (not served by any registry): SELECT builder.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
