/*
 * Builds a debug settings screen that binds its views with ButterKnife, shows the sizes of two
 * caches in kilobytes, and lets a tap clear either cache and refresh its label. Two checkboxes
 * mirror boolean preferences stored under the same group. Each checkbox is first set from the
 * stored value, defaulting to false, and only then gets a listener that writes later changes back.
 * Other rows open a host-configuration activity or navigate through the router.
 */
package com.talritix.manager.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.route.annotation.RoutePath
import app.router.Router
import app.base.BaseActivity
import com.talritix.assistant.R
import app.util.CacheManager
import app.util.PreferenceStore

@RoutePath(path = "test/main")
class DebugSettingActivity : BaseActivity() {

    @BindView(R.id.ll_h5_cache_size)
    lateinit var mTvH5CacheSize: TextView
    @BindView(R.id.ll_image_cache_size)
    lateinit var mTvImageCacheSize: TextView
    @BindView(R.id.ll_log_save)
    lateinit var mLlLogSave: LinearLayout
    @BindView(R.id.cb_log_save)
    lateinit var mCbLogSave: CheckBox
    @BindView(R.id.cb_crash)
    lateinit var mCbCrash: CheckBox
    @BindView(R.id.tv_branch_time)
    lateinit var mTvBranchTime: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer_debug_settings)
        // Binding must run after setContentView and before initView, because the lateinit fields
        // are assigned only by binding and reading them earlier throws.
        ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        initAppBar("DEBUG设置", true)
        // The checkbox is set before the listener is attached, so this initial load does not write
        // the same value back into the store.
        mCbLogSave.isChecked = PreferenceStore.getBoolean("5a9a7db3ada23d03", "82b04bfe4185f3e2", false)
        mCbLogSave.setOnCheckedChangeListener(LogSaveCheckListener)
        // 4 = H5 cache, 6 = image cache
        mTvH5CacheSize.text = String.format("%dKB", CacheManager.getInstance(this).getCacheSize(4) / 1024)
        mTvImageCacheSize.text = String.format("%dKB", CacheManager.getInstance(this).getCacheSize(6) / 1024)
        mCbCrash.isChecked = PreferenceStore.getBoolean("5a9a7db3ada23d03", "08499b6f12a8e7f4", false)
        mCbCrash.setOnCheckedChangeListener(CrashCheckListener)
        mTvBranchTime.text = "打包信息\nunknown branch \n 20220720"
    }


    /**
     * This stateless singleton holds no reference to the activity, so one instance serves every
     * activity instance.
     */
    private object LogSaveCheckListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            PreferenceStore.put("5a9a7db3ada23d03", "82b04bfe4185f3e2", isChecked)
        }
    }

    /**
     * ButterKnife wires this to the row's click. The label is read again after clearing, so it
     * shows what the cache manager reports rather than assuming zero.
     */
    @OnClick(R.id.ll_h5_cache)
    @JvmName("clickH5Cache\$app_benmaRelease")
    internal fun clickH5Cache() {
        CacheManager.getInstance(this).clearH5Cache()
        mTvH5CacheSize.text = String.format("%dKB", CacheManager.getInstance(this).getCacheSize(4) / 1024)
    }

    @OnClick(R.id.ll_image_cache)
    @JvmName("clickImageCache\$app_benmaRelease")
    internal fun clickImageCache() {
        CacheManager.getInstance(this).clearImageCache()
        mTvImageCacheSize.text = String.format("%dKB", CacheManager.getInstance(this).getCacheSize(6) / 1024)
    }

    /**
     * Same pattern as LogSaveCheckListener, but for the second preference key.
     */
    private object CrashCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            PreferenceStore.put("5a9a7db3ada23d03", "08499b6f12a8e7f4", isChecked)
        }
    }

    /**
     * Opens the custom host screen with an explicit intent and expects no result.
     */
    @OnClick(R.id.ll_custom_server)
    @JvmName("clickCustomServer\$app_benmaRelease")
    internal fun clickCustomServer() {
        startActivity(Intent(this, DebugCustomHostActivity::class.java))
    }

    @OnClick(R.id.ll_crash)
    @JvmName("clickCrash\$app_benmaRelease")
    internal fun clickCrash() {
        ModelHolder().payload!!.getLabel()!!.let { Log.e("DebugSetting", it) }
    }

    /**
     * Navigates by a route path string, so the destination is whatever the router has registered
     * for that path.
     */
    @OnClick(R.id.ll_route)
    @JvmName("clickFlutter\$app_benmaRelease")
    internal fun clickFlutter() {
        Router.getInstance().build("test/flutter").navigate()
    }

}
