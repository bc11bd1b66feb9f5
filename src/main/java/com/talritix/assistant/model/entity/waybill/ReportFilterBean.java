/*
 * Holds an id and company name set by the constructor, plus a child-code list and a flag that
 * callers fill in afterwards; flag starts false.
 */
package com.talritix.assistant.model.entity.waybill;

import java.util.ArrayList;
import java.util.List;

//责任站项Bean
public class ReportFilterBean {
    /**
     * Starts as an empty list rather than null, so codes can be added straight away.
     */
    public List<String> childCode = new ArrayList<>();
    public String id;
    public String companyName;
    public boolean flag;

    public ReportFilterBean(String id, String companyName) {
        this.id = id;
        this.companyName = companyName;
    }

    /**
     * Leaves out flag, so two entries that differ only in flag print the same.
     */
    @Override
    public String toString() {
        return "ReportFilterBean{" +
                "childCode=" + childCode +
                ", id='" + id + '\'' +
                ", companyName='" + companyName + '\'' +
                '}';
    }
}
