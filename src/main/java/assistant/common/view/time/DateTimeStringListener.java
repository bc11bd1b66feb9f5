package assistant.common.view.time;

/**
 * 开始时间结束时间监听器
 *
 */
public interface DateTimeStringListener {
    /**
     * 获取到参数时触发此事件
     *
     * @param timeStart 获取到的时间
     * @param timeEnd   获取到的时间
     */
    void onSelected(int startYear, int startMonth, int startDay, int hour, int minutes, int seconds, long timeStart, long timeEnd, String value);

}
