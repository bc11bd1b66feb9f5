/*
 * Holds one order entry for suggestion lists; the inherited BaseSugModel behaviour is combined
 * with a toString that shows the order number.
 */
package com.talritix.assistant.model.entity.createmove;

import com.talritix.assistant.model.entity.common.BaseSugModel;

import java.io.Serializable;

public class MoveOrderInfo extends BaseSugModel implements Serializable {

    /**  od_id 开单制单id
     *   od_basic_id 制单id
     *   mgr_name 经办人
     *   od_link_id 运单联合id
     *   order_num
     */

    public String od_id;
    public String od_basic_id;
    public String od_link_id;
    public String mgr_name;
    public String mgr_id;
    public String order_num;
    /**
     * Returns order_num unchanged, so anything that renders this object by toString shows the
     * order number, or null if it was never set.
     */
    @Override
    public String toString() {
        return order_num;
    }
}
