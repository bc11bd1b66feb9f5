/*
 * Wraps a list of BatchInfo records with an integer total.
 */
package com.talritix.assistant.model.entity.driver;

import java.util.ArrayList;

public class BatchInfoList {
    public ArrayList<BatchInfo> list;

    public int total;

}
