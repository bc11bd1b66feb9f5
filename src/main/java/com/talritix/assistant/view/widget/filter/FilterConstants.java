/*
 * Shared string values for filter settings: an empty value, two mode codes, day and month units,
 * and three numeric value codes.
 */
package com.talritix.assistant.view.widget.filter;

public class FilterConstants {

  public static final String EMPTY = "";
  public static final String MODE_ZERO = "0";
  public static final String MODE_ONE = "1";
  public static final String UNIT_DAY = "day";
  public static final String UNIT_MONTH = "month";
  public static final String VALUE_ZERO = "0";
  public static final String VALUE_ONE = "1";
  public static final String VALUE_TWO = "2";
}
