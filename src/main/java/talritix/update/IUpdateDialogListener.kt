/*
 * Callbacks for the skip, retry and feedback actions, each given its mode.
 */
package talritix.update

/**
 * 升级action的回调
 * <br></br>
 * 目前只在反馈界面有三处需要更新逻辑需要处理
 */
interface IUpdateDialogListener {
    fun onSkip(from: Int)

    fun onRetry(from: Int)

    fun onFeedback(from: Int)
}
