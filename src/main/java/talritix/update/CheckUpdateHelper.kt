/*
 * Runs an app update check as one shared object: the host calls init, then checkUpdate, which
 * starts the host's request through the callback, and the host hands the returned JSON to update.
 * update parses the JSON into the reused UpdateInfo and picks one outcome: an update dialog, a
 * "latest version" result, or a parse error reported back to the callback. The last dialog time
 * and the ignored versions are kept in SharedPreferences, and these decide whether an automatic
 * check may show the dialog again. Confirming in the dialog can give feedback, end the process or
 * save an ignored version, and a download request starts DownLoadService.
 */
package talritix.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import org.json.JSONObject
import java.util.Collections

class CheckUpdateHelper private constructor() {
    private val TAG = CheckUpdateHelper::class.java.simpleName

    private var activity: Activity? = null
    private var callBack: CheckUpdateCallBack? = null
    private var isByManual = false
    private var isRefreshing = false
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000.
     */
    private val updateHintTimeLimit = 7 * 24 * 60 * 60 * 1000L
    private val preferencesName = "update_preferences"
    private val keyLastUpdateShowTime = "key_last_update_show_time"
    /**
     * Ignored version names are stored as one string joined by "::", for example "1.0::1.1".
     */
    private val keyIgnoreUpdateList = "key_ignore_update_list"
    private var sharedPreferences: SharedPreferences? = null
    private var appName: String? = null
    private var appIcon: Int? = 0

    /**
     * 本参数只是记录是否从反馈界面跳转出来的，所以其他使用到的程序可以忽略
     */
    private var from = UpdateType.MODE_NONE
    /**
     * A single instance is reused, and each call to update overwrites its fields.
     */
    private var updateInfo = UpdateInfo()
    private var dialogListener: IUpdateDialogListener? = null

    companion object {
        /**
         * A synchronized lazy singleton, so every caller shares the same activity, flags and
         * listener state.
         */
        private val instanceLazy: Lazy<CheckUpdateHelper> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CheckUpdateHelper() }
        @JvmStatic
        val instance: CheckUpdateHelper by instanceLazy
    }

    /**
     * 初始化更新
     *
     * @param callBack 升级更新回调，请处理异常或者未处理的情况
     */
    fun init(callBack: CheckUpdateCallBack, appName: String, appIcon: Int): CheckUpdateHelper {
        this.callBack = callBack
        this.appName = appName
        this.appIcon = appIcon
        return this
    }

    /**
     * Splits the stored string on "::" and drops trailing empty pieces, so "1.0::1.1::" gives
     * [1.0, 1.1], and an empty or null string gives an empty list.
     */
    private fun getIgnoreList(str: String?): ArrayList<String> {
        val ignoreList = ArrayList<String>()
        if (!TextUtils.isEmpty(str)) {
            val list = str!!.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Collections.addAll(ignoreList, *list)
        }
        Log.d(TAG, "GET code into ignoreList:$ignoreList")
        return ignoreList
    }

    /**
     * @param isByManual 是否是手动获取次数, 当手动获取次数时，不会受更新时间控制
     */
    fun checkUpdate(activity: Activity, isByManual: Boolean) {
        this.activity = activity
        this.isByManual = isByManual
        // While a request is in flight, more calls are ignored until update or setCanRetry clears
        // isRefreshing. Without a prior init, callBack is null and nothing is requested.
        if (callBack != null && !isRefreshing) {
            isRefreshing = true
            callBack!!.request()
        }
    }

    /**
     * 如果因为网络中断无法获取更新时，需要执行此方法，要不之后无法再执行更新操作了
     */
    fun setCanRetry() {
        isRefreshing = false
    }

    /**
     * With MODE_SHOW, update replaces the description with the feedback hint, and confirming or
     * being on the latest version calls onFeedback instead of the usual handling.
     */
    fun setFrom(from: Int, dialogListener: IUpdateDialogListener?) {
        this.from = from
        this.dialogListener = dialogListener
    }

    fun update(json: String) {
        Log.d(TAG, "返回的数据$json")
        // This is cleared before parsing, so a failed parse still allows a later check.
        isRefreshing = false
        try {
            val jsonObject = JSONObject(json)
            updateInfo.appVersionName = jsonObject.optString("app_version_name", "")
            updateInfo.updateDesc = jsonObject.optString("update_desc", "")
            updateInfo.downloadUrl = jsonObject.optString("download_url", "")
            updateInfo.updateType = jsonObject.optString("update_type", "")
            if (from == UpdateType.MODE_SHOW) {
                updateInfo.updateDesc = "如果您要反馈的是功能使用问题，可能是版本过低导致，建议您更新后再试一下"
            }
            // A manual check turns "M" into "Y" so it takes the update branch. On an automatic
            // check, "M" matches none of the branches below and is reported through onParseError.
            if (updateInfo.isMustUpdate && isByManual) {
                updateInfo.updateType = "Y"
            }
            if (activity != null) {
                val activity = activity as Activity
                if (!activity.isFinishing) {
                    if (updateInfo.isUpdateNeeded || updateInfo.isForceUpdate) {
                        /* 需要升级操作或者是强制更新 */
                        val context = activity.applicationContext
                        Log.d(TAG, "准备升级弹窗")
                        // Kept in the field because the dialog's confirm callback writes to it
                        // later.
                        sharedPreferences = context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
                        val lastUpdateShowTime = sharedPreferences!!.getLong(keyLastUpdateShowTime, 0)
                        val str = sharedPreferences!!.getString(keyIgnoreUpdateList, "")
                        val ignoreList = getIgnoreList(str)
                        val isIgnoreCode = ignoreList.contains(
                            updateInfo.appVersionName!!
                        )
                        // && binds tighter than ||, so the dialog shows when the check is manual,
                        // more than seven days have passed since the last dialog, the version is
                        // not ignored and has a description, or the update is forced. For example,
                        // an ignored version on an automatic check 3 days later gets no dialog,
                        // but 8 days later it does.
                        if (isByManual || System.currentTimeMillis() - lastUpdateShowTime > updateHintTimeLimit ||
                            !isIgnoreCode && !TextUtils.isEmpty(updateInfo.updateDesc) || updateInfo.isForceUpdate
                        ) {
                            // The host's dialog from the callback is preferred. getUpdateDialog
                            // falls back to UpdateDialogUtils.
                            getUpdateDialog(
                                activity,
                                updateInfo.updateDesc!!,
                                object : IUpdateDialog.OnDialogListener {
                                    override fun onDialogConfirm(updateDialog: IUpdateDialog, isIgnore: Boolean) {
                                        // Checked in order: the feedback mode wins, then a forced
                                        // update ends this app's own process, and otherwise a
                                        // ticked ignore box saves the version once. ignoreList is
                                        // the copy read when the dialog was built.
                                        if (from == UpdateType.MODE_SHOW) {
                                            if (dialogListener != null) {
                                                dialogListener!!.onFeedback(from)
                                            }
                                        } else if (updateInfo.isForceUpdate) {
                                            Process.killProcess(Process.myPid())
                                        } else if (isIgnore && !ignoreList.contains(updateInfo.appVersionName!!)) {
                                            // add the version into ignoreList
                                            sharedPreferences!!
                                                .edit()
                                                .putString(
                                                    keyIgnoreUpdateList,
                                                    addCodeToIgnoreInternal(ignoreList, updateInfo.appVersionName)
                                                )
                                                .apply()
                                        }
                                    }


                                    override fun onDownloadRequested(updateDialog: IUpdateDialog, checked: Boolean) {
                                        startDownload()
                                    }
                                }).showDialogFrom(updateInfo.isForceUpdate, from)
                            /* 记录此次弹窗时间 */
                            sharedPreferences!!
                                .edit()
                                .putLong(keyLastUpdateShowTime, System.currentTimeMillis())
                                .apply()
                        }
                    } else {
                        if (updateInfo.isLatestVersion) {
                            if (from == UpdateType.MODE_SHOW) {
                                if (dialogListener != null) {
                                    dialogListener!!.onFeedback(from)
                                }
                            } else if (isByManual) {
                                Toast.makeText(activity, "您已经是最新版本", Toast.LENGTH_SHORT).show()
                            }
                            Log.d(TAG, "不需要升级, 已经是最新版本")
                        } else {
                            // Any type other than "Y", "F" or "N", including the empty default,
                            // ends up here.
                            if (callBack != null) {
                                callBack!!.onParseError("json exception:$json")
                            }
                            Log.d(TAG, "不需要升级")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (callBack != null) {
                callBack!!.onParseError("json:$json")
            }
        }
    }

    private fun getUpdateDialog(
        context: Context, updateDesc: String,
        onDialogListener: IUpdateDialog.OnDialogListener
    ): IUpdateDialog {
        var updateDialog: IUpdateDialog? = null
        if (callBack != null) {
            updateDialog = callBack!!.getUpdateDialog(
                context, updateDesc,
                onDialogListener
            )
        }
        if (updateDialog == null) {
            updateDialog = UpdateDialogUtils.newInstance(
                context,
                updateDesc,
                onDialogListener
            )
        }
        return updateDialog!!
    }

    /**
     * 清除上次弹窗时间记录
     */
    fun clearLastShowTime(context: Context?) {
        // Writing 0 makes the elapsed time exceed the seven-day limit, so the next automatic check
        // that finds an update can show the dialog.
        if (context != null) {
            context.applicationContext
                .getSharedPreferences(preferencesName, Activity.MODE_PRIVATE)
                .edit()
                .putLong(keyLastUpdateShowTime, 0)
                .apply()
        }
    }

    /**
     * This also appends to the passed list, then joins it with "::", so [1.0] plus 1.1 becomes
     * "1.0::1.1".
     */
    private fun addCodeToIgnoreInternal(ignoreList: ArrayList<String>?, newCode: String?): String? {
        Log.d(TAG, "ADD code into ignoreList:" + newCode!!)
        if (ignoreList == null) {
            return newCode
        }
        ignoreList.add(newCode)
        val sb = StringBuilder()
        for (i in ignoreList.indices) {
            sb.append(ignoreList[i])
            if (i != ignoreList.size - 1) {
                sb.append("::")
            }
        }
        return sb.toString()
    }

    /**
     * Uses the activity from the last checkUpdate and the download_url from the last parsed
     * response, and passes the name and icon from init as extras.
     */
    fun startDownload() {
        Toast.makeText(activity, "准备下载", Toast.LENGTH_SHORT).show()
        val intent = Intent(activity, DownLoadService::class.java)
        intent.putExtra("download_url", updateInfo.downloadUrl)
        intent.putExtra("app_name", appName)
        intent.putExtra("app_icon", appIcon)
        activity!!.startService(intent)
    }

    /**
     * 返回信息整合到的类
     */
    internal class UpdateInfo {
        var appVersionName: String? = null
        var updateDesc: String? = null
        var downloadUrl: String? = null
        var updateType: String? = null
        /**
         * Each flag compares updateType with one code: "M", "F", "Y" or "N". A null or unknown
         * type makes every flag false.
         */
        val isMustUpdate: Boolean
            get() = TextUtils.equals("M", updateType)
        val isForceUpdate: Boolean
            get() = TextUtils.equals("F", updateType)
        val isUpdateNeeded: Boolean
            get() = TextUtils.equals("Y", updateType)
        val isLatestVersion: Boolean
            get() = TextUtils.equals("N", updateType)
    }
}
