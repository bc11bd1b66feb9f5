/*
 * Collects a feedback message, a contact phone number and optional images, then posts them as one
 * JSON string through a feedback presenter. Submitting goes through a fixed chain: the fields are
 * checked, any images are uploaded first, and the upload callback hands the uploaded list on to
 * build the request. Presenter callbacks report back through the listener methods, which either
 * close the screen on success or dismiss the progress dialog and show the error. Each time the
 * screen resumes, an update check decides whether a banner is shown that lets the user start an
 * app update.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import assistant.common.internet.ApiResponse as MMResponse
import assistant.common.view.grid.ImageGridAdapter

import butterknife.BindView
import butterknife.ButterKnife

import com.talritix.assistant.R
import com.talritix.assistant.model.entity.common.ImageBean
import com.talritix.assistant.api.basic.ImagesUploadApi
import com.talritix.assistant.login.CheckAppUpdateContract
import com.talritix.assistant.account.FeedbackApi
import com.talritix.assistant.presenter.misc.ImageUploadPresenter
import com.talritix.assistant.h.staff.StaffCheckPresenter
import com.talritix.assistant.presenter.account.PhoneBindPresenter
import app.base.BaseActivity
import app.util.ColoredSpan
import com.talritix.library.widget.ConfirmToast
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.config.AppConfig

import talritix.update.CheckUpdateHelper

import org.json.JSONObject

/**
 * desction: 意见反馈
 */
class FeedbackActivity : BaseActivity(), FeedbackApi.Listener, ImagesUploadApi.Listener {

    @BindView(R.id.et_content)
    lateinit var mContent: EditText
    @BindView(R.id.rv_array)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.tv_text_count)
    lateinit var mTvTextCount: TextView
    @BindView(R.id.et_mobile)
    lateinit var mEtTelephone: EditText

    /**
     * Starts hidden or shown according to the update check run in onResume; tapping the row starts
     * an update check.
     */
    @BindView(R.id.ll_update_notice)
    lateinit var mLLUpdateNotice: LinearLayout
    @BindView(R.id.tv_update_notice)
    lateinit var mTvUpdateNotice : TextView
    /**
     * Holds the picked images shown in the four-column grid; submit reads its images list to
     * decide whether an upload is needed.
     */
    private lateinit var mAdapter: ImageGridAdapter

    /**
     * Receives the final JSON body; success and failure come back through onFeedbackSuccess and
     * onFeedbackFailure.
     */
    private lateinit var mFeedBackPresenter: FeedbackApi.Presenter
    private lateinit var mUploadImgsPresenter: ImagesUploadApi.Callback2

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            // An empty Bundle is attached under "default_bundle_key" on every launch.
            activity.startActivity(intent.putExtra("default_bundle_key", Bundle()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ass_activity_feedback)
        ButterKnife.bind(this)
        initAppBar("意见反馈", true)
        showMenu(R.menu.ass_menu_submit)

        mTvUpdateNotice.text = ColoredSpan.SpanBuilder()
                .add(ColoredSpan(this, "检测到您当前不是最新版本，请更新后再确认您的问题是否存在哦：", R.color.ass_color_fd9449))
                .add(ColoredSpan(this, "点击更新", R.color.ass_color_fd9449).clickable(true))
                .add(ColoredSpan(this, " >", R.color.ass_color_fd9449)).build()


        mLLUpdateNotice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CheckUpdateHelper.instance.setFrom(0, null)
                CheckUpdateHelper.instance.checkUpdate(this@FeedbackActivity,true)
            }
        })

        mRecyclerView.layoutManager = GridLayoutManager(this, 4)

        mAdapter = ImageGridAdapter(this)

        mRecyclerView.adapter = mAdapter

        mUploadImgsPresenter = ImageUploadPresenter(this)
        mFeedBackPresenter = PhoneBindPresenter(this)

        mContent.clearFocus()
        mContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Enforces a 200-character cap. Pasting 205 characters truncates to 200 and moves the
            // cursor to the end; setText fires this watcher again with length 200, and that second
            // pass sets the counter to "200/200".
            override fun afterTextChanged(s: Editable) {
                val content = mContent.text.toString()
                if (content.length > 200) {
                    mContent.setText(content.substring(0, 200))
                    mContent.setSelection(200)
                } else {
                    mTvTextCount.text = "${content.length}/200"
                }
            }

        })

        // Waits 300 ms before raising the keyboard and skips it if the activity is already
        // finishing, so it is never shown over a closing screen.
        mContent.postDelayed(object : Runnable {
            override fun run() {
                if (!isFinishing) {
                    showKeyboard(mContent)
                }
            }
        }, 300)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.menu_submit -> submit()
        }
        // Submit runs first, and the item is still passed to the base class, whose result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    private fun submit() {
        // The trim drops every character up to and including a space, so a message of only spaces
        // or control characters counts as empty. The phone check below only rejects an empty
        // field.
        if (mContent.text.toString().trim { it <= ' ' }.isEmpty()) {
            ConfirmToast.create(this, "请输入您的反馈建议，谢谢！", Toast.LENGTH_SHORT, 1).show()
            return
        }

        if(TextUtils.isEmpty(mEtTelephone.text.toString())) {
            ConfirmToast.create(this, "请输入联系电话", Toast.LENGTH_SHORT, 1).show()
            return;
        }

        // With no images the request is built at once. Otherwise the progress dialog covers the
        // upload, and onImageList continues the chain.
        if (mAdapter.images.isEmpty()) {
            doFeedback(null)
        } else {
            showProgressDialog("")
            mUploadImgsPresenter.onImages("comment", mAdapter.images)
        }
    }

    /**
     * Builds {"feedback", "photo", "host", "telephone"}. A null list yields "photo": [], and
     * add-icon placeholder entries are skipped, so only real images carry type, path and name.
     */
    private fun doFeedback(photos: ArrayList<ImageBean>?) {
        val requestBody = JsonObject().run {
            addProperty("feedback", mContent.text.toString().trim { it <= ' ' })
            val photo = JsonArray().apply {
                photos?.forEach {
                    if (!it.isAddIcon()) {
                        val imageEntity = JsonObject().run {
                            addProperty("type", it.type)
                            addProperty("path", it.path)
                            addProperty("name", it.name)
                            this
                        }
                        add(imageEntity)
                    }
                }
            }
            add("photo", photo)
            addProperty("host", AppConfig.getAssistantHost())
            addProperty("telephone",mEtTelephone.text.toString())
            this
        }
        mFeedBackPresenter.onResult(requestBody.toString())
    }

    override fun onImageList(photos: ArrayList<ImageBean>) {
        doFeedback(photos)
    }

    /**
     * Upload and feedback errors both end here or in onFeedbackFailure, and both dismiss the
     * progress dialog opened in submit.
     */
    override fun onMessage(errMsg: String) {
        dismissProgressDialog()
        showTips(errMsg)
    }

    override fun onFeedbackFailure(response: MMResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * The screen closes before the success tip is shown, so the tip is not tied to this screen's
     * views.
     */
    override fun onFeedbackSuccess() {
        finish()
        showTips("反馈成功")
    }

    override fun onResume() {
        super.onResume()
        // Runs the update check on every resume, so the banner follows the latest result after the
        // user returns from an update.
        val phoneBindPresenter = StaffCheckPresenter(object : CheckAppUpdateContract.CheckAppUpdateListener {
            override fun onError(response: MMResponse) {
                try {
                    // The update result is read from the onError callback. An update_type of "N"
                    // hides the banner, and any other value or a missing key shows it. A parse
                    // failure is only logged and leaves the visibility unchanged, and onFailure
                    // changes nothing.
                    val jsonObjectData = JSONObject(response.data)
                    val type  = jsonObjectData.optString("update_type")
                    mLLUpdateNotice.visibility = if (TextUtils.equals(type,"N")) View.GONE else View.VISIBLE;
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }

            override fun onFailure(response: MMResponse) {
            }

        })
        phoneBindPresenter.checkAppUpdate()
    }
}
