/*
 * Holds a printer configuration parsed from JSON: a map of template groups keyed by string, plus a
 * block of printer entries. Gson maps each field through its SerializedName key. Because these
 * classes have implicit no-arg constructors, the field initializers supply defaults for any key
 * the JSON leaves out.
 */
package com.talritix.assistant.components.print.dispatch.model;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印机配置Model
 */

public class PrintConfig {
    @SerializedName("tpl_info")
    public Map<String, TplInfo> tplInfo = new HashMap<>();
    @SerializedName("print_info")
    public PrintInfo printInfo = new PrintInfo();

    /**
     * Gson returns null when modeStr is null and throws JsonSyntaxException on malformed JSON, so
     * callers must handle both cases.
     */
    public static PrintConfig parse(String modeStr) {
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(modeStr, PrintConfig.class);
    }

    public static class TplInfo {
        @SerializedName("type")
        public String type = "";
        @SerializedName("title")
        public String title = "";

        @SerializedName("show_custom_suggest")
        public boolean showCustomSuggest = false;
        @SerializedName("custom_suggest")
        public String customSuggest = "";

        @SerializedName("list")
        public ArrayList<TplItem> list = new ArrayList<>();

        public static class TplItem {
            @SerializedName("title")
            public String title = "";

            @SerializedName("tpl_id")
            public String tplId = "";

            /**
             * width and height are kept as strings, so any arithmetic needs the caller to parse
             * them first.
             */
            @SerializedName("width")
            public String width = "";

            @SerializedName("height")
            public String height = "";

            @SerializedName("length_unit")
            public String lengthUnit = "";


            /**
             * Unlike the other fields, this one has no initializer, so it stays null when the
             * hyphenated "text-size" key is missing.
             */
            @SerializedName("text-size")
            public List<Integer> textSize;

            @SerializedName("infos")
            public ArrayList<String> infos = new ArrayList<>();

            @SerializedName("is_custom")
            public String isCustom = "";

            /**
             * Stays 0 when "ins" is absent.
             */
            @SerializedName("ins")
            public int ins = 0;
        }
    }

    public static class PrintInfo {
        @SerializedName("show")
        public boolean show = false;

        @SerializedName("printers")
        public List<Printer> printers = new ArrayList<>();

        /**
         * Printer and PrintItem implement Serializable, so a Printer can be serialized together
         * with its item list; TplInfo and TplItem do not implement it.
         */
        public static class Printer implements Serializable {

            @SerializedName("printer_type")
            public String printerType = "";

            @SerializedName("title")
            public String title = "";

            @SerializedName("list")
            public List<PrintItem> list = new ArrayList<>();

            @SerializedName("text-size")
            public List<Integer> textSize;

            public static class PrintItem implements Serializable {
                @SerializedName("name")
                public String name = "";

                @SerializedName("ins")
                public int ins = 0;
            }
        }
    }
}
