package com.talritix.assistant.view.activity

import com.talritix.assistant.model.entity.reimburse.PayModeBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Gson type token for a list of [PayModeBean].
 */

class PayModeListType : TypeToken<ArrayList<PayModeBean>>()
