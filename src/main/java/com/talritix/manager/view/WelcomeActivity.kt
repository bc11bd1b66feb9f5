package com.talritix.manager.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talritix.assistant.view.activity.MainActivity
import com.talritix.manager.AppApplication

/**
 * Opened by the launcher: a first start goes to the guide, a logged-in user to the main screen,
 * anyone else to login.
 */
class WelcomeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = AppApplication.getInstance()
        val target = when {
            !application.isSetGuided -> GuideActivity::class.java
            application.isLogin -> MainActivity::class.java
            else -> LoginActivity::class.java
        }
        startActivity(Intent(this, target))
        finish()
    }
}
