/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in a notification,
 * and opens the saved file when the download finishes. onStartCommand registers a local broadcast
 * receiver. It then either hands URLs on two listed hosts to an external viewer, or, if no
 * download is running, posts a notification and runs download() on a new thread. That worker
 * thread reports start, progress, error and completion as local broadcasts on one action. The
 * inner receiver turns these into notification updates, toasts, opening the file, and stopSelf.
 * The companion flag downloading is shared across the whole process by both threads and by callers
 * of isDownloading.
 */
package talritix.update

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talritix.library.widget.StatusToast
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownLoadService : Service() {

    private var downloadUrl: String?=null
    private var appName: String?=null
    /**
     * Used as both the small and the large notification icon, and it defaults to 0 when the intent
     * has no app_icon extra.
     */
    private var appIcon: Int=0
    private var statusFilter: IntentFilter?=null
    private var receiver: DownloadStatusReceiver?=null
    private var broadcastManager : LocalBroadcastManager?=null

    private var notificationManager: NotificationManager?=null
    private var notificationBuilder: android.app.Notification.Builder?=null
    private var compatNotificationBuilder: NotificationCompat.Builder?=null

    /**
     * download() deletes any existing copy at this name in the app's external Downloads directory,
     * and the receiver looks for the same path on completion.
     */
    private val apkFileName = "cmmmanager-lastest.apk"
    /**
     * All status broadcasts use this one action. statusKey carries one of the four status values
     * below, and progressKey carries a Double fraction of bytes read over content length.
     */
    private val statusAction = "download.status"
    private val statusKey = "status"
    private val statusStart = "status.start"
    private val statusError = "status.error"
    private val statusProgress = "status.progress"
    private val statusComplete = "status.complete"
    private val progressKey = "progress"

    /**
     * Every notify and the final cancel use this one id, so each update replaces the single
     * progress notification.
     */
    private val notificationId = 110
    private val notificationChannelId = "cmm_notification"
    private val notificationChannelName = "cmm_notification_name"

    companion object {

        /**
         * download() and progress broadcasts set this to true. The end of download(), error and
         * complete broadcasts, and the browser and market paths clear it. onStartCommand reads it
         * to refuse a second in-process download.
         */
        private var downloading: Boolean = false

        fun isDownloading(): Boolean = downloading

        fun setDownloading(downloading: Boolean) {
            Companion.downloading = downloading
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver that onStartCommand registered into the same field.
        broadcastManager!!.unregisterReceiver(receiver!!)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        statusFilter = IntentFilter(statusAction)
        receiver = DownloadStatusReceiver()
        broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager!!.registerReceiver(receiver!!, statusFilter!!)

        downloadUrl = intent.getStringExtra("download_url")
        appName = intent.getStringExtra("app_name")
        appIcon = intent.getIntExtra("app_icon", 0)

        // An empty or missing URL does nothing. Any exception thrown in this block, such as from
        // the host check, is printed and swallowed.
        try {
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (Uri.parse(downloadUrl).host!!.contains("pgyer.com") || Uri.parse(downloadUrl).host!!.contains("fir.im")) {
                    downloadFromBrowser()
                } else {
                    //check if is downloading
                    if (!downloading) {
                        showNotification()
                    } else {
                        StatusToast.create(this, "已在下载中", 0, 1).show();
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the process is killed, the system does not recreate the service or redeliver this
        // intent.
        return Service.START_NOT_STICKY
    }

    /**
     * On O and later, a channel must exist before notifying. IMPORTANCE_LOW and a null sound keep
     * the progress notification silent. Below O, the compat builder is used. Whichever builder is
     * chosen stays in its field, and the receiver picks it again with the same SDK check to post
     * progress.
     */
    private fun showNotification() {

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(notificationChannelId, notificationChannelName, importance)
            notificationChannel.setSound(null, null)
            notificationManager!!.createNotificationChannel(notificationChannel)

            notificationBuilder = android.app.Notification.Builder(this@DownLoadService, notificationChannelId)
                    .setContentTitle("新版本下载中")
                    .setContentText("进度:0%")
                    .setProgress(100, 0, false)
                    .setSmallIcon(appIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, appIcon))

            notificationManager!!.notify(notificationId, notificationBuilder!!.build())

        } else {
            // if don't support oreo
            compatNotificationBuilder = NotificationCompat.Builder(this@DownLoadService, notificationChannelId)
                    .setContentTitle("新版本下载中")
                    .setContentText("进度:0%")
                    .setProgress(100, 0, false)
                    .setSmallIcon(appIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, appIcon))
                    .setOngoing(true)
            notificationManager!!.notify(notificationId, compatNotificationBuilder!!.build())

        }

        // The network work runs on this new thread. LocalBroadcastManager delivers its broadcasts
        // to the receiver on the main thread, where the notification is updated.
        Thread(Runnable { download() }).start()
    }

    private fun downloadFromBrowser() {
        // No in-process download takes place on this path, so the flag is cleared.
        downloading = false
        val uri = Uri.parse(downloadUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun downloadFromMarket() {
        downloading = false
        // Opens the store details page for this app's own package name.
        val uri = Uri.parse("market://details?id=" + packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Runs on the worker thread. status stays false unless the body completes with a positive
     * content length, and that single value decides whether complete or error is broadcast at the
     * end.
     */
    private fun download() {
        downloading = true
        broadcastManager!!.sendBroadcast(Intent(statusAction).putExtra(statusKey, statusStart))
        var fos: OutputStream? = null
        var inputStream: InputStream? = null

        var status = false
        try {
            var updateIntent = Intent(statusAction)
            updateIntent.putExtra(statusKey, statusProgress)
            // Removing the old file means the receiver's exists check after completion only finds
            // a file written by this run.
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName)
            if (file.exists()) {
                file.delete()
            }

            val url = URL(downloadUrl)
            var conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.KITKAT) {
                // GET is HttpURLConnection's default, so KitKat still issues a GET.
                conn.requestMethod = "GET"
            }

            // follow a single redirect
            if (conn.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // Reading responseCode above already sent the request. On a 302, the first
                // Location value opens a fresh connection, which connect() below then opens.
                val loc = conn.headerFields["Location"]!![0]
                val redirectUrl = URL(loc)
                conn = redirectUrl.openConnection() as HttpURLConnection
            }

            conn.connect()
            // A non-200 reply, or a missing Content-Length (contentLength returns -1), leaves
            // length not positive. Nothing is written, and the error status is sent.
            var length = if (conn.responseCode == HttpURLConnection.HTTP_OK) conn.contentLength else 0

            if (length > 0) {
                inputStream= conn.getInputStream()

                val os: OutputStream = FileOutputStream(file)
                fos = os

                var count = 0
                val buf = ByteArray(4096)
                // A progress broadcast goes out after every read, including the final read that
                // returns -1. For example, 8192 of 16384 bytes gives 0.5. The same updateIntent is
                // reused, and its progress extra is overwritten each time.
                while (true) {
                    val numRead = inputStream.read(buf)
                    if (numRead > 0) {
                        os.write(buf, 0, numRead)
                        count += numRead
                    }
                    // If the server sends more bytes than Content-Length, this exceeds 1.0, and
                    // the receiver clamps it.
                    val progress = (count.toDouble()) /(length.toDouble())
                    broadcastManager!!.sendBroadcast(updateIntent.putExtra(progressKey, progress))
                    if (numRead == -1) {
                        break
                    }
                }

                os.flush()
                // Only reached after the stream reports end of data and the file is flushed.
                status = true
            }

            conn.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            try {
                fos?.close()
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (status) {
            broadcastManager!!.sendBroadcast(Intent(statusAction).putExtra(statusKey, statusComplete))
        } else {
            broadcastManager!!.sendBroadcast(Intent(statusAction).putExtra(statusKey, statusError))
        }

        // Cleared after the final status broadcast has been sent.
        downloading = false
    }

    /**
     * From N on, a content URI from FileProvider with authority packageName + ".provider" is
     * required, and the read grant lets the viewing app open it. Older versions pass a file URI
     * with the MIME type taken from the extension.
     */
    fun openFile(file: File, context: Context) {

        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            val apkUri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            val contentResolver = context.contentResolver;
            intent.setDataAndType(apkUri, contentResolver.getType(apkUri));
        } else {
            val mimeType = getMIMEType(file);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }

        try {
            context.startActivity(intent);
        } catch (e: Exception) {
            e.printStackTrace()
            // Shown when no activity can handle the intent.
            StatusToast.create(context, "没有找到打开此类文件的程序", 0, 1).show();
        }
    }

    fun getMIMEType(f: File): String? {
        var type: String? = null;
        val fName: String = f.getName();
        // Takes the text after the last dot, lowercased, so "cmmmanager-lastest.apk" gives "apk".
        // With no dot, lastIndexOf returns -1 and the whole name is used. The lookup returns null
        // for unknown extensions.
        val end: String = fName.substring(fName.lastIndexOf(".") + 1, fName.length).lowercase()
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * An inner class, so it can use the service's builders, notificationManager, openFile and
     * stopSelf.
     */
    inner class DownloadStatusReceiver : BroadcastReceiver() {
        /**
         * Belongs to this receiver instance and starts at 0, so progress under 3% never updates
         * the notification.
         */
        private var lastReportedStep = 0

        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(statusAction, intent.action)) {
                val status = intent.getStringExtra(statusKey)
                if (TextUtils.equals(statusProgress, status)) {
                    setDownloading(true)
                    // downloading
                    var mProgress = intent.getDoubleExtra(progressKey, 0.0)
                    if (mProgress > 1.0) {
                        mProgress = 1.0
                    }

                    // For example, 0.47 gives 47 and step 15. The notification is rebuilt only
                    // when the step grows, which caps updates at about 34 per download.
                    var currentProgress = (mProgress * 100).toInt()
                    Log.d("DownloadStatusReceiver", "Progress " + currentProgress)
                    // only refresh the notification every 3 percent
                    val currentStep = currentProgress / 3
                    if (currentStep > lastReportedStep) {
                        lastReportedStep = currentStep

                        try{
                            // This must match the SDK check in showNotification, or the builder
                            // here would be null. The resulting exception is caught and printed.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                notificationBuilder!!.setProgress(100, currentProgress, false)
                                        .setContentText("进度:$currentProgress%")
                                notificationManager!!.notify(notificationId, notificationBuilder!!.build())
                            } else {
                                compatNotificationBuilder!!.setProgress(100, currentProgress, false)
                                        .setContentText("进度:$currentProgress%")
                                notificationManager!!.notify(notificationId, compatNotificationBuilder!!.build())
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }

                } else if (TextUtils.equals(statusError, status)) {
                    setDownloading(false)
                    StatusToast.create(context, "下载失败", 0, 2).show();
                    // Stopping the service runs onDestroy, which unregisters this receiver.
                    stopSelf()
                } else if (TextUtils.equals(statusComplete, status)) {
                    setDownloading(false)

                    // Same path download() wrote to. The notification is cancelled before the file
                    // is checked and opened.
                    val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName)

                    notificationManager!!.cancel(notificationId)

                    if (file.exists()) {
                        StatusToast.create(context, "下载成功", 0, 0).show();
                        openFile(file, context)
                    } else {
                        StatusToast.create(context, "下载失败", 0, 2).show();
                    }

                    stopSelf()
                }

            }
        }

    }

}
