/*
 * Keeps one socket.io connection to a push server alive and passes incoming messages to
 * PushNotifier. A caller gets the shared instance from obtain(), sets the address with of(), may
 * set a login payload with registerLoginMsg(), and then calls connect(). When the socket connects,
 * the login payload is emitted and a polling loop starts through a MessageListPresenter. Errors
 * and disconnects retry connect() after 10 seconds. All delayed work goes through one Handler, so
 * clearing it cancels pending reconnects and pending polls alike.
 */
package com.talritix.assistant.components.services.push

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import assistant.common.internet.ApiResponse
import com.talritix.assistant.message.ScheduleMsgContract
import com.talritix.assistant.message.presenter.MessageListPresenter
import com.talritix.assistant.push.PushNotifier
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONArray
import org.json.JSONException
import java.net.URISyntaxException

class PushService private constructor() {

    private val TAG = PushService::class.java.simpleName

    private var mContext: Context? = null
    private var mSocket: Socket? = null
    private var mGetSchedulePresenter: ScheduleMsgContract.ScheduleMsgCallback? = null
    /**
     * Handler() binds to the looper of the thread that builds the instance, so reconnects and
     * polls run on that thread.
     */
    private var mHandler: Handler? = Handler()
    private var mConnectURI: String = ""
    /**
     * Stays empty unless registerLoginMsg() is called; while it is empty, a connect sends no login
     * and starts no polling.
     */
    private var mLoginMsg: String = ""

    private val mOnConnectErrorListener = Emitter.Listener {
        Log.d(TAG, "socket >> connect error!")
        // Clearing every pending post also stops the polling loop, which restarts only when a
        // later connect logs in and calls initCronJobs() again.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.postDelayed({ connect() }, 10000)
    }

    private val mOnDisconnectListener = Emitter.Listener {
        Log.d(TAG, "socket >> disconnect!")
        // try reconnect
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.postDelayed({ connect() }, 10000)
    }

    private val mOnConnectListener = Emitter.Listener {
        Log.d(TAG, "socket >> connect!")
        if (!TextUtils.isEmpty(mLoginMsg)) {
            // send login msg
            Log.d(TAG, "socket >> login")
            send("login", mLoginMsg)
            // start cron jobs
            initCronJobs()
        }
    }

    private fun initCronJobs() {
        Log.d(TAG, "init push cron jobs!")
        // Each call builds a new presenter and replaces the old one, so runCrontabJob() only ever
        // polls the latest presenter.
        mGetSchedulePresenter = MessageListPresenter(object : ScheduleMsgContract.ScheduleMsgListener {

            override fun onError(response: ApiResponse) {
                // Both callbacks schedule the next poll 30 * 60 * 1000 = 1,800,000 ms (30 minutes)
                // later, which keeps the loop going; the first poll comes 5000 ms after login.
                runCrontabJob(30 * 60 * 1000)
                Log.d(TAG, response.getErrmsg())
            }

            override fun onFailure(response: ApiResponse) {
                runCrontabJob(30 * 60 * 1000)
                // Here data is read as a JSON array, and each element goes to PushNotifier as its
                // own JSON string; a parse error drops the whole batch.
                val data = response.data
                if (data != null) {
                    try {
                        val jsonArray = JSONArray(data)
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                AsyncTask.SERIAL_EXECUTOR.execute(Runnable {
                                    PushNotifier.handlePush(jsonArray.getJSONObject(i).toString())
                                })
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        runCrontabJob(5000)
    }

    private fun runCrontabJob(delay: Long) {
        if (mGetSchedulePresenter != null) {
            // Posts a call to the presenter's onSuccess(); nothing is posted while the presenter
            // is null, and the safe call skips it if destroy() cleared the presenter meanwhile.
            mHandler?.postDelayed({ mGetSchedulePresenter?.onSuccess() }, delay)
        }
    }

    fun destroy() {
        mHandler?.removeCallbacksAndMessages(null)
        mGetSchedulePresenter = null
        // off() runs before close() and removes the disconnect listener, so closing does not
        // schedule another reconnect.
        if (mSocket != null) {
            mSocket?.off()
            mSocket?.close()
        }
    }

    fun of(context: Context?, host: String?, port: String?): PushService {
        // With a null context or an empty host or port, nothing changes and the current instance
        // is returned.
        if ((context != null && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port))) {
            val uri = String.format("http://%s:%s", host, port)
            // same address and still connected: keep the current socket
            if (TextUtils.equals(uri, mConnectURI) && mSocket != null && mSocket!!.connected()) {
                return this
            }
            mContext = context.applicationContext
            mConnectURI = uri

            if (mSocket != null && mSocket!!.connected()) {
                mSocket?.close()
            }

            // The new socket is created but not connected, so connect() must still be called. If
            // the URI is malformed, the exception is only printed and mSocket stays null, and
            // connect() then does nothing.
            mSocket = null
            if (!TextUtils.isEmpty(mConnectURI)) {
                try {
                    mSocket = IO.socket(mConnectURI)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }

            }
        }

        return this
    }

    fun registerLoginMsg(loginmsg: String): PushService {
        mLoginMsg = loginmsg
        return this
    }

    fun connect() {
        // Does nothing when there is no socket or it is already connected; off() first removes
        // every listener, so repeated calls never register handlers twice.
        if (mSocket != null && !mSocket!!.connected()) {
            mSocket?.off()
            mSocket?.on("connect_error", mOnConnectErrorListener)
            mSocket?.on("disconnect", mOnDisconnectListener)
            mSocket?.on("connect", mOnConnectListener)
            mSocket?.on("new_msg", Emitter.Listener { args ->
                if (args != null && args.size > 0) {
                    // The first argument is cast to String. Pushes go through AsyncTask's serial
                    // executor, so they are handled one at a time in arrival order, away from the
                    // socket's callback.
                    val msg = args[0] as String
                    Log.d(TAG, "socket >> new msg $msg")
                    AsyncTask.SERIAL_EXECUTOR.execute(Runnable { PushNotifier.handlePush(msg) })
                }
            })
            mSocket?.connect()
        }
    }

    private fun send(event: String?, vararg arg: Any?): Boolean {
        // Emits only on a connected socket and otherwise returns false without keeping the event.
        if (mSocket != null && mSocket!!.connected()) {
            mSocket?.emit(event, *arg)
            return true
        }
        return false
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: PushService? = null

        fun obtain(): PushService? {
            // Double-checked creation: the lock is taken only while there is no instance, and the
            // second check stops two threads from each creating one.
            if (instance == null) {
                synchronized(PushService::class.java) {
                    if (instance == null) {
                        instance = PushService()
                    }
                }
            }
            return instance
        }

        private fun assign(b: PushService) {
            instance = b
        }
    }

}
