/*
 * Clicking opens the font-size dialog through FontSizeHelper, passing a fixed first argument of 1,
 * the bound template item's tplId and the current AppSession print settings.
 */
package com.talritix.assistant.components.print

import android.view.View
import com.talritix.assistant.components.print.dispatch.model.PrintConfig
import com.talritix.assistant.components.print.fontsize.FontSizeHelper
import com.talritix.assistant.util.AppSession as GlobalInfoManager

class PrintActionClickListener2(private val item: PrintConfig.TplInfo.TplItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        FontSizeHelper.showFontSizeDialog(1, item.tplId, GlobalInfoManager.getInstance().printSettings)
    }
}
