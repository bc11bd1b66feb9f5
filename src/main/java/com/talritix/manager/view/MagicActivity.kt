package com.talritix.manager.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import com.talritix.assistant.view.activity.MainActivity
import com.talritix.manager.AppApplication
import app.config.AppConfig
import com.talritix.manager.thirdparty.ThirdPartyUtils
import app.util.PreferenceStore

public class MagicActivity : Activity() {

    private fun init() {
        val window = window
        // Shrink the window to a single pixel in the top-left corner
        window.setGravity(Gravity.TOP or Gravity.START)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.width = 1
        params.height = 1
        window.attributes = params

        // When the launcher brings an existing task to the front, this instance is closed and its
        // process is killed instead of running the startup flow again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT > 0) {
            finish()
            android.os.Process.killProcess(android.os.Process.myPid())
        } else {
            if (!AppApplication.getInstance().needWait()) {
                Log.d("Magic", "Ready to Install")
                // Dex installation runs off the main thread; jump() is reached only after it
                // finishes, through onPostExecute on the main thread.
                LoadDexTask(applicationContext, this).execute()
            } else {
                jump()
            }
        }
    }

    private fun jump() {
        val start = System.nanoTime()
        if (AppApplication.getInstance().isSetGuided) {
            if (AppApplication.getInstance().isLogin) {
                // A logged-in user goes to WelcomeActivity when this stored flag is true, and to
                // MainActivity otherwise.
                if (PreferenceStore.getBoolean("152e071200d0435c", "b0804dcf4efe96e9", false)) {
                    startActivity(Intent(this, WelcomeActivity::class.java))
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                }
            } else {
                startActivity(Intent(this, WelcomeActivity::class.java))
            }
        } else {
            // The guide is marked done only when config allows skipping and ThirdPartyUtils is
            // inactive, yet WelcomeActivity still opens this time.
            if (AppConfig.isGuideSkippable() && !ThirdPartyUtils.isActive()) {
                AppApplication.getInstance().setGuided()
            }
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
        val cost = System.nanoTime() - start
        // Converts nanoseconds to milliseconds, e.g. 12,500,000 ns gives 12.5 ms.
        val ms = cost / 1000000.0
        Log.d("Magic Jump", String.format("[Init Time] %.1fms", ms))
        // Every branch finishes this activity and kills its own process after starting the next
        // screen.
        finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        Log.d("onCreate", "MagicActivity")
    }

    override fun onResume() {
        super.onResume()
        Log.d("onResume", "MagicActivity")
    }

    class LoadDexTask(private val context: Context, private val parent: MagicActivity) : AsyncTask<Int, Int, String>() {

        override fun doInBackground(vararg params: Int?): String {
            // installFinish() is called only after install returns; if install throws, the task
            // ends without calling jump().
            support.dex.DexLoader.install(context)
            AppApplication.getInstance().installFinish()
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            parent.jump()
        }
    }
}
