/*
 * Shows an update prompt whose two buttons report the user's choice to an
 * IUpdateDialog.OnDialogListener. create() sets the layout, text and listener. showDialog() must
 * run after create(), because it looks up its views in that layout and fills in the stored text.
 * Back press and outside touches are disabled, so the buttons are the only way to close the
 * dialog.
 */
package talritix.update

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talritix.assistant.R

/**
 * UpdateDialog 更新的dialog
 */

class UpdateDialog(context: Context, theme: Int) : Dialog(context, theme), IUpdateDialog {

    private var mOnDialogListener: IUpdateDialog.OnDialogListener? = null
    private var content: CharSequence? = null

    private var isMustUpdate: Boolean = false

    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var tvLeftLL: LinearLayout? = null
    private var llIgnore: LinearLayout? = null
    private var ivIgnore: ImageView? = null

    override fun showDialog(isMustUpdate: Boolean) {
        this.isMustUpdate = isMustUpdate
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        window.setWindowAnimations(R.style.WindowAnimation)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        tvCancel = findViewById<View>(R.id.cancel) as TextView
        tvOk = findViewById<View>(R.id.ok) as TextView
        tvContent = findViewById<View>(R.id.content) as TextView
        tvContent!!.text = content
        tvLeftLL = findViewById<View>(R.id.confirm_dialog_left_ll) as LinearLayout
        llIgnore = findViewById<View>(R.id.ll_ignore) as LinearLayout
        ivIgnore = findViewById<View>(R.id.iv_ignore) as ImageView


        // A forced update hides the ignore row and changes only the confirm button's label; the
        // left button area is visible in both cases.
        if (this.isMustUpdate) {
            tvLeftLL!!.visibility = View.VISIBLE
            tvOk!!.text = "立刻升级"
            llIgnore!!.visibility = View.GONE
        } else {
            tvLeftLL!!.visibility = View.VISIBLE
            llIgnore!!.visibility = View.VISIBLE
            tvOk!!.text = "更新"
        }

        tvCancel!!.setOnClickListener {
                dismiss()
            // The ignore image's selected state acts as a checkbox, which the ignore row flips on
            // each tap, and that state is passed back when the user cancels.
            mOnDialogListener?.onDialogConfirm(this@UpdateDialog, ivIgnore!!.isSelected)
        }

        tvOk!!.setOnClickListener {
            dismiss()
            // Passes on the mandatory flag given to showDialog(), so the listener can tell a
            // forced download from an optional one.
            mOnDialogListener?.onDownloadRequested(this@UpdateDialog, isMustUpdate)
        }

        llIgnore!!.setOnClickListener {
            ivIgnore!!.isSelected = !ivIgnore!!.isSelected
        }
        show()
    }

    companion object {

        fun create(context: Context, content: CharSequence, onDialogListener: IUpdateDialog.OnDialogListener): UpdateDialog {
            val mUpdateDialog = UpdateDialog(context, R.style.dialog)
            mUpdateDialog.setCanceledOnTouchOutside(false)
            mUpdateDialog.content = content
            mUpdateDialog.setContentView(R.layout.update_dialog)
            mUpdateDialog.mOnDialogListener = onDialogListener
                return mUpdateDialog
            }

    }

}
