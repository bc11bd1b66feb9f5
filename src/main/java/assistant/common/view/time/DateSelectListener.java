package assistant.common.view.time;

/**
 * 时间选择监听器
 *
 */
public interface DateSelectListener {
    /**
     * 获取到参数时触发此事件
     *
     * @param timeInMilliSecond 获取到的时间,毫秒数
     */
    void onDateSelected(long timeInMilliSecond);

}
