/*
 * Shows one web page in a WebView. The title, url and optional textZoom are read from the
 * activity's bundle. The refresh base class supplies the screen layout, but pull-to-refresh is
 * switched off as soon as a request comes in. Back first steps through the page history. onDestroy
 * destroys the WebView before the base class tears the activity down.
 */
package com.talritix.assistant.view.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.talritix.assistant.R
import com.talritix.library.app.refresh.BaseRefreshActivity

class SimpleWebActivity : BaseRefreshActivity() {

  private var webView: WebView? = null

  override fun onRequest() {
    // Any refresh request is reported at once as successful and refreshing is then disabled, so
    // nothing is fetched here.
    finishRequest(true)
    setRefreshEnable(false)
  }


  override fun onBackPressed() {
    // While there is page history, back goes to the previous page; only when no history is left
    // does the activity close.
    if (webView != null && webView!!.canGoBack()) {
      webView!!.goBack()
    } else {
      super.onBackPressed()
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentLayout(R.layout.activity_simple_web)
    initAppBar(bundle.getString("title",""), true)

    webView = findViewById(R.id.web_view)

    webView!!.settings.javaScriptEnabled = true
    webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
    webView!!.settings.domStorageEnabled = true
    webView!!.settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
    webView!!.settings.allowFileAccess = true
    webView!!.settings.setAppCacheEnabled(true)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
      webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
    webView!!.settings.useWideViewPort = true
    webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    webView!!.settings.loadWithOverviewMode = true
    // textZoom is a percentage: the default of 100 keeps normal size, and for example 150 makes
    // text 1.5 times larger.
    webView!!.settings.textZoom = bundle.getInt("textZoom", 100)
    //支持缩放
    webView!!.settings.setSupportZoom(true)
    webView!!.settings.builtInZoomControls = true

    showContent()
    // Loading comes after all the settings above, so they apply to the first page loaded.
    webView!!.loadUrl(bundle.getString("url", ""))

  }

  override fun onDestroy() {
    if (webView != null) {
      // The field is set to null after destroy so that later null checks skip the destroyed view.
      webView!!.destroy()
      webView = null
    }
    super.onDestroy()
  }

}
