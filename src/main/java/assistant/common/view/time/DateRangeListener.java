package assistant.common.view.time;

/**
 * 开始时间结束时间监听器
 *
 */
public interface DateRangeListener {
    /**
     * 获取到参数时触发此事件
     *
     * @param timeStart 获取到的时间
     * @param timeEnd   获取到的时间
     */
    void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long timeStart, long timeEnd);

}
