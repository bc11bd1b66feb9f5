/*
 * Holds load list totals: an int total, plus num, weight and volume as strings.
 */
package com.talritix.assistant.model.entity.truckload;

/**
 * 装车列表总合对应实体类
 */

public class TotalLoadInfo {

    public int total = 0;
    public String num = "";
    public String weight = "";
    public String volume = "";

}
