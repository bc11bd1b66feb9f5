/*
 * Builds the update dialog through UpdateDialog.create and hands it back behind an IUpdateDialog.
 * Both of its show methods call that dialog's showDialog with the download flag they are given.
 */
package talritix.update

import android.content.Context

/**
 * The default update dialog, used when the update callback supplies none.
 */
object UpdateDialogUtils {

    fun newInstance(context: Context, updateDesc: String, listener: IUpdateDialog.OnDialogListener): IUpdateDialog {
        val dialog = UpdateDialog.create(context, updateDesc, listener)
        return object : IUpdateDialog {
            override fun showDialog(isDownloadImmediately: Boolean) = dialog.showDialog(isDownloadImmediately)

            override fun showDialogFrom(isDownloadImmediately: Boolean, from: Int) = dialog.showDialog(isDownloadImmediately)
        }
    }
}
