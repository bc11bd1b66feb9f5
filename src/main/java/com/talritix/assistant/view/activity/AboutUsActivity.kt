/*
 * Builds a screen with an app bar and three tappable views. Two of them open SimpleWebActivity on
 * a page under AppConfig's base URL, passing a Bundle that holds a title and a url. The third
 * starts AuthorityActivity.
 */
package com.talritix.assistant.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.AppConfig
import com.talritix.assistant.R
import app.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initAppBar("关于我们", true)

        // The !! throws if the layout lacks this id, so activity_about_us must declare yinsi, fuwu
        // and quanxian.
        findViewById<View>(R.id.yinsi)!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "隐私政策")
            bundle.putString("url", AppConfig.getBaseUrl() + "/static/login/i/app-policy.html")
            val intent: Intent = Intent(this, SimpleWebActivity::class.java)
            // The Bundle travels as one extra under default_bundle_key, so the receiver must read
            // that key before it can read title and url.
            intent.putExtra("default_bundle_key", bundle)
            this.startActivity(intent)

        }

        findViewById<View>(R.id.fuwu)!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "服务条款")
            // Same extras shape as the yinsi handler; only the title and the page path differ.
            bundle.putString("url", AppConfig.getBaseUrl() + "/static/login/i/term.html")
            val intent: Intent = Intent(this, SimpleWebActivity::class.java)
            intent.putExtra("default_bundle_key", bundle)
            this.startActivity(intent)
        }

        findViewById<View>(R.id.quanxian)!!.setOnClickListener{
            startActivity(Intent(this, AuthorityActivity::class.java))
        }
    }
}
