/*
 * One validation result group: a type, a parent record, its child records and a tag; the list and
 * tag start empty.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 校验结果
public class ScanResultModel implements Serializable {
    public int type;
    public ScanResultParentModel parentModel;
    public List<ScanResultChildModel> childModelList = new ArrayList<>();
    public String tag = "";
}
