/*
 * Builds a centered, full-width alert dialog from the settings gathered in a Builder. The
 * constructor inflates one common layout and wraps it in a PositionedDialog, then shows or hides
 * the icon, titles, message, custom view and four buttons from the Builder's values. Builder
 * setters chain, and create() passes the Builder itself to the constructor, so visible content
 * must be set before create(). Click handlers read each listener and isDismissOnClick when the
 * click happens, though. show() and dismiss() go through the PositionedDialog, using the Builder's
 * Activity fragment manager.
 */
package com.talritix.library.widget.alert

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talritix.library.widget.PositionedDialog

import com.talritix.assistant.R

/**
 * All view setup happens once in init, and the Builder is kept so button clicks and show() can
 * read its current listeners, flags and activity.
 */
class CustomDialog(context: Context, mBuilder: Builder) {
    private val tag = CustomDialog::class.java.simpleName
    private val dialog: PositionedDialog?
    private val builder: Builder = mBuilder
    private var ivIcon: ImageView? = null
    private var tvTitle: TextView? = null
    private var ivTitle: ImageView? = null
    private var tvTitleSecond: TextView? = null
    private var tvMessage: TextView? = null
    private var vMessageDivider: View? = null
    private var llCustomView: LinearLayout? = null
    private var tvBtnPositive: TextView? = null
    private var tvNegativeBtn: TextView? = null
    private var tvNeutralBtn: TextView? = null
    private var tvBtnBottom: TextView? = null

    init {
        // The root is inflated with no parent, so its own layout params are dropped; setSize on
        // the next statement gives the window full width and wrap-content height instead.
        val rootView = LayoutInflater.from(context).inflate(R.layout.library_dialog_common, null)
        // Touching outside the dialog does not cancel it, so the user can only close it with a
        // button or with dismiss().
        dialog = PositionedDialog().setGravity(Gravity.CENTER)
                .setContentView(rootView)
                .setCancelOnTouchOutside(false)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        ivIcon = rootView.findViewById(R.id.iv_icon)
        tvTitle = rootView.findViewById(R.id.tv_title)
        ivTitle = rootView.findViewById(R.id.iv_title)
        tvTitleSecond = rootView.findViewById(R.id.tv_title_second)
        tvMessage = rootView.findViewById(R.id.tv_message)
        vMessageDivider = rootView.findViewById(R.id.v_message_divider)
        llCustomView = rootView.findViewById(R.id.ll_custom)
        tvBtnPositive = rootView.findViewById(R.id.tv_btn_positive)
        tvNegativeBtn = rootView.findViewById(R.id.tv_btn_negative)
        tvNeutralBtn = rootView.findViewById(R.id.tv_btn_neutral)
        tvBtnBottom = rootView.findViewById(R.id.tv_btn_bottom)

        // The scrolling movement method lets long messages scroll inside the capped TextView
        // rather than push the buttons off screen.
        tvMessage!!.movementMethod = ScrollingMovementMethod.getInstance()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // Integer division runs before multiplying, so a 1920 px tall display gives 1920 / 10 * 4
        // = 768, and 1925 px also gives 768.
        val maxHeight = display.height / 10 * 4
        tvMessage!!.maxHeight = maxHeight

        // A positive gravity value is used as a drawable resource id for the top icon, while the
        // default 0 or any negative value hides the icon.
        if (builder.gravity > 0) {
            ivIcon!!.setImageResource(builder.getGravityValue())
            ivIcon!!.visibility = View.VISIBLE
        } else {
            ivIcon!!.visibility = View.GONE
        }

        // The title icon starts hidden and is shown only when the title is non-empty and
        // titleIconRes is non-zero, so an icon set without a title never appears.
        ivTitle!!.visibility = View.GONE
        // 标题设置
        if (TextUtils.isEmpty(builder.title)) {
            tvTitle!!.visibility = View.GONE
        } else {
            tvTitle!!.visibility = View.VISIBLE
            tvTitle!!.text = builder.title
            // Fake bold is applied on the TextView's paint, which bolds the current text without
            // changing its typeface.
            if (builder.isTitleBold) {
                val tp = tvTitle!!.paint
                tp.isFakeBoldText = true
            }

            if (builder.titleIconRes != 0) {
                ivTitle!!.visibility = View.VISIBLE
                ivTitle!!.setImageResource(builder.titleIconRes)
            }
        }

        // 副标题设置
        if (TextUtils.isEmpty(builder.titleSecond)) {
            tvTitleSecond!!.visibility = View.GONE
        } else {
            tvTitleSecond!!.visibility = View.VISIBLE
            tvTitleSecond!!.text = builder.titleSecond
        }

        // 正文
        val message = builder.message
        tvMessage!!.visibility = View.GONE
        // A String message is shown only when non-empty, but a SpannableStringBuilder is shown
        // even when empty; any other type leaves the message hidden.
        if (message is String && !TextUtils.isEmpty(message)) {
            tvMessage!!.visibility = View.VISIBLE
            tvMessage!!.text = message
        } else if (message is SpannableStringBuilder) {
            tvMessage!!.visibility = View.VISIBLE
            tvMessage!!.text = message
        }

        // This must run after both title and message visibility are decided, because the divider
        // appears only when both are visible.
        if (tvTitle!!.visibility == View.VISIBLE && tvMessage!!.visibility == View.VISIBLE) {
            vMessageDivider!!.visibility = View.VISIBLE
        } else {
            vMessageDivider!!.visibility = View.GONE
        }

        // CustomView
        if (builder.customView == null) {
            llCustomView!!.visibility = View.GONE
        } else {
            llCustomView!!.visibility = View.VISIBLE
            // The custom view is added here as a child, so it must not already have a parent;
            // calling create() twice on one Builder with the same view would add it a second time.
            llCustomView!!.addView(builder.customView)
        }

        // negative button
        if (TextUtils.isEmpty(builder.negativeText)) {
            tvNegativeBtn!!.visibility = View.GONE
        } else {
            tvNegativeBtn!!.text = builder.negativeText
            tvNegativeBtn!!.visibility = View.VISIBLE
            // The listener runs before any dismiss, so it sees the dialog still on screen and
            // receives the PositionedDialog's inner dialog plus BUTTON_NEGATIVE.
            tvNegativeBtn!!.setOnClickListener {
                if (builder.negativeListener != null) {
                    builder.negativeListener!!.onClick(dialog!!.dialog, DialogInterface.BUTTON_NEGATIVE)
                }
                if (builder.isDismissOnClick) {
                    dialog!!.dismiss()
                }
            }
        }

        // neutral button
        if (TextUtils.isEmpty(builder.neutralText)) {
            tvNeutralBtn!!.visibility = View.GONE
        } else {
            tvNeutralBtn!!.text = builder.neutralText
            tvNeutralBtn!!.visibility = View.VISIBLE
            tvNeutralBtn!!.setOnClickListener {
                if (builder.neutralListener != null) {
                    builder.neutralListener!!.onClick(dialog!!.dialog, DialogInterface.BUTTON_NEUTRAL)
                }
                if (builder.isDismissOnClick) {
                    dialog!!.dismiss()
                }
            }
        }

        // positive button
        if (TextUtils.isEmpty(builder.positiveText)) {
            tvBtnPositive!!.visibility = View.GONE
        } else {
            tvBtnPositive!!.text = builder.positiveText
            tvBtnPositive!!.visibility = View.VISIBLE
            tvBtnPositive!!.setOnClickListener {
                if (builder.positiveListener != null) {
                    builder.positiveListener!!.onClick(dialog!!.dialog, DialogInterface.BUTTON_POSITIVE)
                }
                if (builder.isDismissOnClick) {
                    dialog!!.dismiss()
                }
            }
        }

        // bottom button
        if (TextUtils.isEmpty(builder.bottomText)) {
            tvBtnBottom!!.visibility = View.GONE
        } else {
            tvBtnBottom!!.text = builder.bottomText
            tvBtnBottom!!.visibility = View.VISIBLE
            tvBtnBottom!!.setOnClickListener {
                if (builder.bottomListener != null) {
                    // The bottom button passes 0 as the button id, which differs from the
                    // positive, negative and neutral constants, so a shared listener can tell it
                    // apart.
                    builder.bottomListener!!.onClick(dialog!!.dialog, 0)
                }
                if (builder.isDismissOnClick) {
                    dialog!!.dismiss()
                }
            }
        }
    }

    fun show() {
        try {
            // Showing is skipped while the activity is finishing or the fragment is already added.
            // The current time is used as the tag, so each show gets a fresh one. Any exception is
            // caught without logging.
            if (!builder.activity.isFinishing && !dialog!!.isAdded) {
                dialog.show(builder.activity.fragmentManager
                        , String.format("%d", System.currentTimeMillis()))
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Failures from dismissing, for example when the dialog was never shown, are caught and only
     * printed.
     */
    fun dismiss() {
        try {
            dialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns false until show() has created the inner dialog, and false again once that dialog is
     * no longer showing.
     */
    val isShowing: Boolean
        get() {
            return !(dialog == null || dialog.dialog == null || !dialog.dialog.isShowing)
        }

    /**
     * The Builder needs an Activity rather than a plain Context because show() uses its
     * isFinishing flag and fragmentManager.
     */
    class Builder constructor(context: Activity) {
        var activity: Activity = context
        // 标题
        var title: String = ""
        // 副标题
        var titleSecond: String = ""
            /**
             * titleSecond can only be changed through titleSecond().
             */
            private set
        var titleIconRes: Int = 0
            /**
             * titleIconRes can only be changed through titleIconRes(), setTitleIcon() or icon(); 0
             * means no title icon.
             */
            private set
        // 正文，可以是String或SpannableStringBuilder
        var message: Any = ""
        var customView: View? = null
        var positiveText: String = "确定"
        var negativeText: String = ""
        var neutralText: String = ""
        var bottomText: String = ""
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeListener: DialogInterface.OnClickListener? = null
        var neutralListener: DialogInterface.OnClickListener? = null
        var bottomListener: DialogInterface.OnClickListener? = null
        var isDismissOnClick = true
        /**
         * The constructor reads this value as the top icon's drawable resource, not as a layout
         * gravity.
         */
        var gravity: Int = 0

        fun create(): CustomDialog {
            return CustomDialog(activity, this)
        }

        fun gravity(gravity: Int): CustomDialog.Builder {
            this.gravity = gravity
            return this
        }

        fun getGravityValue(): Int {
            return gravity
        }

        /**
         * Only titleBold() sets this flag; title() changes the text and leaves the flag as it was.
         */
        var isTitleBold: Boolean = false

        fun titleBold(title: String, titleBold: Boolean): CustomDialog.Builder {
            this.title = title
            this.isTitleBold = titleBold
            return this
        }

        fun titleIconRes(titleIconRes: Int): CustomDialog.Builder {
            this.titleIconRes = titleIconRes
            return this
        }

        /**
         * The flag covers all four buttons: when false, clicks run their listeners but leave the
         * dialog open.
         */
        fun dismissOnClick(dismissOnClick: Boolean): CustomDialog.Builder {
            this.isDismissOnClick = dismissOnClick
            return this
        }

        fun customView(view: View): CustomDialog.Builder {
            this.customView = view
            return this
        }

        fun message(message: String): CustomDialog.Builder {
            this.message = message
            return this
        }

        fun message(message: SpannableStringBuilder): CustomDialog.Builder {
            this.message = message
            return this
        }

        fun title(title: String): CustomDialog.Builder {
            this.title = title
            return this
        }

        fun getTitleValue(): String {
            return title
        }

        fun titleSecond(titleSecond: String): CustomDialog.Builder {
            this.titleSecond = titleSecond
            return this
        }

        /**
         * With no listener the button still appears and, if isDismissOnClick is true, still closes
         * the dialog.
         */
        fun positive(text: String, listener: DialogInterface.OnClickListener? = null): CustomDialog.Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        fun negative(text: String, listener: DialogInterface.OnClickListener? = null): CustomDialog.Builder {
            this.negativeText = text
            this.negativeListener = listener
            return this
        }

        fun neutral(text: String, listener: DialogInterface.OnClickListener? = null): CustomDialog.Builder {
            this.neutralText = text
            this.neutralListener = listener
            return this
        }

        fun bottom(text: String, listener: DialogInterface.OnClickListener? = null): CustomDialog.Builder {
            this.bottomText = text
            this.bottomListener = listener
            return this
        }

        /**
         * These aliases forward to the chainable setters and return the same Builder.
         */
        fun setTitleIcon(titleIconRes: Int) = titleIconRes(titleIconRes)

        fun setMessage(message: String) = message(message)

        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener?) = positive(text, listener)

        /**
         * icon() sets the title icon next to the title, not the top icon, which only gravity()
         * controls.
         */
        fun icon(icon: Int): CustomDialog.Builder = titleIconRes(icon)
    }
}
