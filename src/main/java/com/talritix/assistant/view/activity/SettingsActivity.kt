/*
 * Shows the settings screen as a list of rows, each of which opens another screen when clicked,
 * some after logging an analytics event. onCreate inflates the layout, binds the views with
 * ButterKnife, and then shows or hides four setting groups depending on whether an account is
 * bound. The activity then listens on an event bus for FlagHolder events. An enabled flag
 * recreates the activity, which runs onCreate again and so re-checks the visibility. onDestroy
 * unregisters the listener, so each instance listens only while it is alive.
 */
package com.talritix.assistant.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.talritix.assistant.R
import com.talritix.assistant.components.settings.CustomSettingActivity
import com.talritix.assistant.components.web.photo.FlagHolder
import com.talritix.assistant.util.HomeFunctionManager
import com.talritix.assistant.util.PrintManager
import com.talritix.assistant.view.activity.order.CreateOrderSetActivity
import com.talritix.rxbus.RxBus
import app.config.AnalyticsUtils
import app.router.Router
import app.base.BaseActivity

class SettingsActivity : BaseActivity(), RxBus.OnEventListener {

  @BindView(2700) lateinit var mAssSettingCO: LinearLayout
  @BindView(2701) lateinit var mAssSettingCustom: LinearLayout
  @BindView(2709) lateinit var mAssSettingNotice: LinearLayout
  @BindView(2710) lateinit var mAssSettingPDA: LinearLayout
  @BindView(2711) lateinit var mAssSettingPrint: LinearLayout
  @BindView(2712) lateinit var mAssSettingPrinter: LinearLayout

  @BindView(3908) lateinit var mLlCoSetting: LinearLayout
  @BindView(4103) lateinit var mLlPrintSetting: LinearLayout
  @BindView(4090) lateinit var mLlPdaSetting: LinearLayout
  @BindView(4105) lateinit var mLlPrinterSetting: LinearLayout

  /**
   * The four groups are switched together, so they are either all shown or all hidden. GONE also
   * removes their space from the layout. This method runs only from onCreate, so a change in
   * binding state shows up only after the activity is recreated.
   */
  private fun updateSettingsVisibility() {
    val isBound = HomeFunctionManager.getInstance().ensureAccountBound(this, false)

    if (isBound) {
      mLlCoSetting.visibility = View.VISIBLE
      mLlPrintSetting.visibility = View.VISIBLE
      mLlPdaSetting.visibility = View.VISIBLE
      mLlPrinterSetting.visibility = View.VISIBLE
    } else {
      mLlCoSetting.visibility = View.GONE
      mLlPrintSetting.visibility = View.GONE
      mLlPdaSetting.visibility = View.GONE
      mLlPrinterSetting.visibility = View.GONE
    }
  }


  @OnClick(2700)
  internal fun clickSettingCO() {
    // Only the CO, print and printer handlers log an event before they navigate; the custom,
    // notice and PDA handlers log nothing.
    AnalyticsUtils.logEvent(this, "settings_001")
    CreateOrderSetActivity.start(this)
  }

  @OnClick(2701)
  internal fun clickSettingCustom() {
    startActivity(Intent(this, CustomSettingActivity::class.java))
  }


  @OnClick(2709)
  internal fun clickSettingNotice() {
    Router.getInstance().build("setting/notice").navigate()
  }

  @OnClick(2710)
  internal fun clickSettingPda() {
    Router.getInstance().build("setting/pda").navigate()
  }

  @OnClick(2711)
  internal fun clickSettingPrint() {
    AnalyticsUtils.logEvent(this, "settings_020")
    Router.getInstance().build("setting/print").navigate()
  }

  @OnClick(2712)
  internal fun clickSettingPrinter() {
    AnalyticsUtils.logEvent(this, "settings_027")
    PrintManager.getInstance().startPrinterSetting(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.ass_activity_settings)
    // This must follow setContentView, because the lateinit fields are filled from the inflated
    // layout. Reading them before this call throws UninitializedPropertyAccessException.
    ButterKnife.bind(this)
    initAppBar(R.string.ass_setting, true)
    updateSettingsVisibility()
    // This is paired with unregister in onDestroy, so an instance built by recreate() registers
    // afresh.
    RxBus.getDefault().register(this, FlagHolder::class.java)
  }

  override fun onDestroy() {
    super.onDestroy()
    RxBus.getDefault().unregister(this)
  }

  override fun onEvent(event: Any?) {
    // Other event types, and FlagHolder events whose enabled is false, are ignored.
    if (event is FlagHolder && event.enabled) recreate()
  }

}
