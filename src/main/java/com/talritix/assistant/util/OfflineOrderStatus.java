package com.talritix.assistant.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 离线开单订单状态注解
 *
 * <p>定义离线运单在本地数据库中的各个生命周期状态。</p>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OfflineOrderStatus {

    /** 待上传 */
    public static final String STATUS_PENDING = "1";

    /** 上传成功 */
    public static final String STATUS_SUCCESS = "2";

    /** 上传失败 */
    public static final String STATUS_FAILED = "3";

    /** 已跳过 */
    public static final String STATUS_SKIPPED = "4";
}
