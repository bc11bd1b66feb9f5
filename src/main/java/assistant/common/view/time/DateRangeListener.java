package assistant.common.view.time;

/**
 * 开始时间结束时间监听器
 *
 */
public interface DateRangeListener {
    /**
     * 获取到参数时触发此事件
     *
     * @param range     选择的类型
     * @param timeStart 获取到的时间
     * @param timeEnd   获取到的时间
     */
    void onSelected(int range, int startYear, int startMonth, int startDay, int hour, int minutes, long timeStart, long timeEnd);

}
