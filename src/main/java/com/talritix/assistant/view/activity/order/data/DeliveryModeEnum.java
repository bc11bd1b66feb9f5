/*
 * String codes for delivery modes, gathered as constants on a source-retained annotation type
 * instead of an enum, so the plain string values are what callers compare or pass on. Each value
 * is the lower-case form of its constant name. Editing a value changes what is matched, while
 * renaming a constant does not.
 */
package com.talritix.assistant.view.activity.order.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of runtime reflection, but the constants stay usable
 * as ordinary static strings.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DeliveryModeEnum {
    /**
     * Direct delivery is the only mode listed without a description.
     */
    String DIRECT_DELIVERY = "direct_delivery";

    /**
     * 仅直提
     */
    String WITHOUT_ARR = "without_arr";

    /**
     * 客户自提
     */
    String SELF_PICK = "self_pick";

    /**
     * 该模式无楼层加收
     */
    String DELIVERY_FLOOR_NO = "delivery_floor_no";

    /**
     * 该参数需要写楼层值,且楼层有加收。
     * (住宅小区及以上楼层加收)
     */
    String DELIVERY_FLOOR = "delivery_floor";

    /**
     * 该模式指令户递送,不升楼
     */
    String DELIVERY_DOOR = "delivery_door";

    /**
     * 司机仅搬运至一楼--该服务需要接单高层指定负责人工费用承担
     */
    String DELIVERY_HANDLE = "delivery_handle";

    /**
     * 该服务指门到门完成运输确认送货
     */
    String DIRECT_COMPLETE = "direct_complete";

    /**
     * 提货收运费，提货交回单
     */
    String PURE_DELIVERY = "pure_delivery";

    /**
     * 直送司机自卸
     */
    String DIRECT_TRUCK = "direct_truck";

    /**
     * 送货到仓库
     */
    String DELIVERY_WAREHOUSE = "delivery_warehouse";


    /**
     * 位置待通知
     */
    String DELIVERY_SET = "delivery_set";

    /**
     * 司机未能送至目的地
     */
    String DELIVERY_NOT_UP = "delivery_not_up";
}
