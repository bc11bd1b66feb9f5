package assistant.common.view.time;

/** The BI receipt report's name for the range picker's answer. */
public interface OnDateRangeSelectedListener extends OnDateRangeSelectListener {
}
