package app.share.config;

/**
 * Outcome codes for share and authorization callbacks.
 */
public enum ShareResult {
    shareOK,//分享成功
    useCancel,// 用户取消
    shareError,// 分享错误
    authOK,// 授权成功
    authCancel,// 授权取消
    authError,// 授权失败
}
