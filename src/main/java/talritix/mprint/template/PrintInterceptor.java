package talritix.mprint.template;

import android.util.SparseArray;

import androidx.annotation.j0;

/**
 * 采集数据时的拦截器
 */

public interface PrintInterceptor {
    /**
     * Takes the collected code-to-text map and returns the map to use, which is marked non-null.
     */
    @j0 SparseArray<String> intercept(SparseArray<String> data);
}
