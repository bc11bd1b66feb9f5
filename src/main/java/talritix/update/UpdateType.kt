package talritix.update

/**
 * 升级类型类
 */
object UpdateType {
    const val MODE_NONE = 0 // 无特殊逻辑直接进入升级
    const val MODE_SHOW = 1 // 从三级反馈过来看的升级
}
