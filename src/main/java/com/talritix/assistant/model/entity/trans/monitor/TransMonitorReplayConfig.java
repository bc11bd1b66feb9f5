/*
 * Replay settings decoded by Gson: a list of preset Option entries plus one custom Option. Each
 * Option carries a diff, a title, and default, minimum and maximum diff strings.
 */
package com.talritix.assistant.model.entity.trans.monitor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransMonitorReplayConfig{
    public ArrayList<Option> options = new ArrayList<>();
    public Option custom;

    public class Option {
        public String diff;
        public String title;

        @SerializedName("defaut_diff")
        public String defaultDiff;
        @SerializedName("min_diff")
        public String minDiff;
        @SerializedName("max_diff")
        public String maxDiff;

    }
}
