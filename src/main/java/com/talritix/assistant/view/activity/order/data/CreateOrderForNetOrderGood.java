/*
 * Holds one goods line of an electronic order, each attribute kept as a KeyValue, from name and
 * model through weight and packaging.
 */
package com.talritix.assistant.view.activity.order.data;

import com.talritix.assistant.model.entity.common.KeyValue;

/**
 * @describe 电子订单会用到的传票明细类
 */

public class CreateOrderForNetOrderGood {
    public KeyValue name;
    public KeyValue model;
    public KeyValue spec;
    public KeyValue unit_p;
    public KeyValue unit_p_unit;
    public KeyValue volume;
    public KeyValue num;
    public KeyValue weight;
    public KeyValue pkg;// 包装
}
