/*
 * Lets a caller rewrite the collected key-to-text print data, and must return a non-null array.
 */
package talritix.mprint.template;

import android.util.SparseArray;

import androidx.annotation.NonNull;

/**
 * 采集数据时的拦截器
 */

public interface PrintInterceptor {
    @NonNull SparseArray<String> intercept(SparseArray<String> data);
}
