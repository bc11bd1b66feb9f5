/*
 * A dialog click listener that does nothing, set as the cancel button of the rejection
 * confirmation dialog.
 */
package com.talritix.assistant.view.activity

import android.content.DialogInterface

internal object RefuseCancelListener : DialogInterface.OnClickListener {
    override fun onClick(v: DialogInterface, i: Int) {}
}
