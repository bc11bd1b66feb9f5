/*
 * A suggestion item wrapping one route string; toString returns that string, so lists built from
 * these show the route text.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

/**
 * route for SugAdapter
 */

public class RouteSugModel extends BaseSugModel {

    @SerializedName("route")
    public String route;

    @Override
    public String toString() {
        return route;
    }

}
