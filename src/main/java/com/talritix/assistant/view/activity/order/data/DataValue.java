/*
 * A name with a telephone number, whose toString shows both in quotes and prints null for unset
 * fields.
 */
package com.talritix.assistant.view.activity.order.data;

public class DataValue {
    public String name;
    public String telephone;

    @Override
    public String toString() {
        return "DataValue{" +
                "name='" + name + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
