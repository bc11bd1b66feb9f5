package talritix.update

interface IUpdateDialog {
    /**
     * 显示对话框
     *
     * @param isDownloadImmediately 强制升级，点击更新按钮后及时下载任务
     */
    fun showDialog(isDownloadImmediately: Boolean) {}

    /**
     * 显示对话框
     *
     * @param isDownloadImmediately 强制升级，点击更新按钮后及时下载任务
     * @param from                  从哪里进来的
     */
    fun showDialogFrom(isDownloadImmediately: Boolean, from: Int) {}

    /**
     * 对话框的点击事件回调
     */
    interface OnDialogListener {
        /**
         * 点击了“确认”按钮
         *
         * @param updateDialog 更新需要回到的IUpdateDialog对象，方便用此对象做一些回调
         * @param isIgnore     是否勾选下次不再出现，若 MODE_SHOW 状态下可忽略此参数，会自动处理
         */
        fun onDialogConfirm(updateDialog: IUpdateDialog, isIgnore: Boolean)

        /**
         * 确定要开始下载了
         *
         * @param userPermit   是否需要询问用户
         */
        fun onDownloadRequested(updateDialog: IUpdateDialog, userPermit: Boolean)
    }
}
