package com.talritix.assistant.view.activity

import com.talritix.assistant.model.entity.reimburse.ReimbursePointInfo
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Gson type token for a list of [ReimbursePointInfo].
 */

class ReimbursePointInfoListType : TypeToken<ArrayList<ReimbursePointInfo>>()
