package assistant.common.view.time;

import android.app.Dialog;

/**
 * 时间选择后的确认回调
 *
 */
public interface DateConfirmListener {
    /**
     * 获取到参数时触发此事件
     *
     * @param timeInMillis 获取到的时间
     */
    void onConfirmed(int year, int month, int day, long timeInMillis, Dialog dialog);

}
