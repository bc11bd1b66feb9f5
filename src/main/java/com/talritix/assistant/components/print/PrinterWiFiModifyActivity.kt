/*
 * Edits a Wi-Fi printer entry whose name, ip, port, ins and printer type arrive as intent extras
 * and fill a PrinterWiFiAddView. Saving closes the current MPrinter connection and then posts a
 * reconnect with the edited values. Deleting closes the connection and, after a short delay,
 * finishes with a "delete" result carrying the ip. connectedIp tracks the address last connected
 * to, so every close call targets it. The status listener is attached in onResume and removed in
 * onPause, so connection tips appear only while the screen is in the foreground.
 */
package com.talritix.assistant.components.print

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.Button
import talritix.mprint.MPrinter
import com.talritix.assistant.R
import app.base.BaseActivity

class PrinterWiFiModifyActivity : BaseActivity() {

    private var wifiInfo: PrinterWiFiAddView? = null
    private var mHandle: Handler? = null
    private var printerType = 0
    private var ins = 0
    private var name = ""
    private var ip = ""
    /**
     * Starts equal to the ip from the extras and changes only when a posted reconnect runs.
     */
    private var connectedIp = ""
    /**
     * Matches the default read in onCreate, so an entry without a "port" extra uses 9100.
     */
    private var port = 9100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mp_activity_printer_wifi_modify)

        showMenu(R.menu.mp_menu_delete)
        initAppBar("修改打印机", true)

        mHandle = Handler()
        wifiInfo = findViewById(R.id.wifi_add)
        val bundle = intent.extras
        // Without extras the fields keep their defaults and the view is left unfilled.
        if (bundle != null) {
            name = bundle.getString("name", "")
            ip = bundle.getString("ip", "")
            connectedIp = ip
            port = bundle.getInt("port", 9100)
            ins = bundle.getInt("ins", 0)
            printerType = bundle.getInt("printerType", 0)
            wifiInfo!!.setInfo(name, ip, port, ins)
        }

        findViewById<Button>(R.id.save)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (wifiInfo!!.isValid()) {
                    showTips("开始连接")
                    // The old connection is closed using the ip last connected to, not the
                    // edited one, so a changed address still releases the previous socket.
                    MPrinter.getInstance().close(printerType, connectedIp)
                    // The reconnect runs 100 ms after close on the handler's thread; connectedIp
                    // is updated just before connecting.
                    mHandle!!.postDelayed(object : Runnable {
                        override fun run() {
                            connectedIp = wifiInfo!!.ip
                            MPrinter.getInstance().connectPrinter(printerType, 4, wifiInfo!!.name, wifiInfo!!.ip, wifiInfo!!.port, wifiInfo!!.ins)
                        }
                    }, 100)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_delete) {
            MPrinter.getInstance().close(printerType, connectedIp)
            showTips("删除连接")
            mHandle!!.postDelayed(object : Runnable {
                override fun run() {
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putString("type", "delete")
                    // Returns the ip originally passed in, not the edited or last connected one,
                    // so the caller can match the entry it opened.
                    bundle.putString("ip", ip)
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }, 300)
        }
        // The base result is returned for every item, including delete.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        MPrinter.getInstance().setOnPrinterStatusListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        MPrinter.getInstance().setOnPrinterStatusListener(mStatusListener)
    }

    private val mStatusListener = object : MPrinter.PrinterStatusListener {
        // Any status other than -3 or -4 is ignored.
        override fun onStatusChanged(printerType: Int, status: Int, isInternal: Boolean) {
            // -3: connecting, -4: connected
            when (status) {
                -3 -> {
                    showTips(getString(R.string.mp_printer_connecting))
                }

                -4 -> {
                    showTips(getString(R.string.mp_printer_has_connected))
                }
            }
        }
    }

    companion object {
        /**
         * The bundle keys must match those read in onCreate; the outcome comes back to ac's
         * onActivityResult under requestCode.
         */
        fun start(ac: Activity, printerType: Int,
                  name: String, ip: String, port: Int, ins: Int, requestCode: Int) {
            val bundle = Bundle()
            bundle.putInt("printerType", printerType)
            bundle.putString("name", name)
            bundle.putString("ip", ip)
            bundle.putInt("port", port)
            bundle.putInt("ins", ins)

            ac.startActivityForResult(Intent(ac, PrinterWiFiModifyActivity::class.java).putExtras(bundle), requestCode)
        }
    }
}
