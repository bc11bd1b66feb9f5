/*
 * A dialog click listener that does nothing, set as the cancel button of the approval confirmation
 * dialog.
 */
package com.talritix.assistant.view.activity

import android.content.DialogInterface

internal object ApproveCancelListener : DialogInterface.OnClickListener {
    override fun onClick(v: DialogInterface, i: Int) {}
}
