package talritix.update

import android.content.Context

/**
 * 出发更新各种异常的回调
 */
interface CheckUpdateCallBack {
    /**
     * 获取不到有效的更新信息，或者json解析出错时会回调
     */
    fun onParseError(json: String)

    /**
     * 开始请求
     */
    fun request()

    /**
     * 获取更新dialog
     *
     * @param context 用作创建dialog的上下文
     * @param updateDesc 更新提示
     * @param onDialogListener 更新dialog的回调
     * @return 承载升级对话的IUpdateDialog对象
     */
    fun getUpdateDialog(
        context: Context,
        updateDesc: String,
        onDialogListener: IUpdateDialog.OnDialogListener
    ): IUpdateDialog?
}
