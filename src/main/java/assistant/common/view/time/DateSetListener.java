package assistant.common.view.time;

/**
 * 时间选择监听器
 *
 */
public interface DateSetListener {
    /**
     * 获取到参数时触发此事件
     *
     * @param timeInMillis 获取到的时间
     */
    void onDateSet(int year, int monthOfYear, int dayOfMonth, long timeInMillis);

}
