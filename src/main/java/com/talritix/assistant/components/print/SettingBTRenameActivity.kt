/*
 * Hosts a BluetoothPrinterFragment built with arguments 0 and 1 in the content container, under
 * the rename-manager title, and is launched without expecting a result.
 */
package com.talritix.assistant.components.print

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talritix.assistant.R
import app.base.BaseActivity

class SettingBTRenameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mp_activity_setting_bt_rename)

        init()
    }

    private fun init() {
        initAppBar(getString(R.string.mp_bt_printer_rename_manager), true)

        val fragment = BluetoothPrinterFragment().withArguments(0, 1)
        // commitAllowingStateLoss lets the replace run even after state is saved, in which case it
        // may be lost on restore.
        fragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingBTRenameActivity::class.java))
        }
    }
}
