/*
 * Turns a SparseArray of string values keyed by integer codes into receipt text. It builds
 * matching arrays of fee amounts and fee names, a freight line with a payment breakdown, and GBK
 * bytes for printing. The two array builders each rebuild the same sorted fee list from the same
 * keys, so element i of one matches element i of the other only when both get the same map and the
 * same detailed flag. Element 0 of both arrays is always freight, read from key 3001. Missing or
 * unparsable amounts read as zero instead of failing.
 */
package talritix.mprint.template.receipt;

import android.text.TextUtils;
import android.util.SparseArray;

import talritix.mprint.template.util.DecimalRounder;
import talritix.mprint.template.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 运费格式化工具类
 */
public class FeeFormatter {

    /**
     * 构建费用金额列表（首项为运费）
     */
    static String[] buildFeeItems(SparseArray<String> dxmap, boolean detailed) {
        // The detailed list holds 17 named fees and the short list 14, zero amounts included, so
        // the result has 18 or 15 elements.
        List<Map.Entry<String, Float>> list;
        if (detailed) {
            list = sortedFeeEntriesFull(dxmap);
        } else {
            list = sortedFeeEntriesShort(dxmap);
        }
        String[] items = new String[list.size() + 1];
        // Float.toString shapes the text: "12.5" prints 12.5元, "10" prints 10.0元, and a missing
        // key prints 0.0元.
        items[0] = StringUtils.parseFloatSafe(dxmap.get(3001, "")) + "元"; // 运费
        for (int i = 0; i < list.size(); i++) {
            items[i+1] = list.get(i).getValue() + "元";
        }
        return items;
    }

    /**
     * 构建费用名称列表（垫付费标记状态）
     */
    static String[] buildFeeNamesWithStatus(SparseArray<String> dxmap, boolean detailed) {
        // Uses the same list choice as buildFeeItems, so for the same input the names and amounts
        // line up by index.
        List<Map.Entry<String, Float>> list;
        if (detailed) {
            list = sortedFeeEntriesFull(dxmap);
        } else {
            list = sortedFeeEntriesShort(dxmap);
        }
        String[] items = new String[list.size() + 1];
        items[0] = "运费";
        for (int i = 0; i < list.size(); i++) {
            String status = "";
            // Only the 垫付费 entry gets a marker, taken from key 3034: "1" adds (√), "0" adds (×),
            // and any other value or a missing key adds nothing.
            if ("垫付费".equals(list.get(i).getKey())) {
                String flag = dxmap.get(3034, "");
                if (TextUtils.equals(flag, "1")) {
                    status = "(√)";
                } else if (TextUtils.equals(flag, "0")) {
                    status = "(×)";
                }
            }
            items[i+1] = list.get(i).getKey() + status;
        }
        return items;
    }

    /**
     * 名称后缀
     */
    static String joinNameAndSuffix(SparseArray<String> dxmap) {
        // Key 5111 contributes an empty string when absent, and the suffix is added only when key
        // 5121 is non-empty: 5111 "A" with 5121 "B" gives A-B, and without 5121 it gives A.
        return dxmap.get(5111, "") + (!TextUtils.isEmpty(dxmap.get(5121)) ? String.format("-%s", dxmap.get(5121)) : "");
    }

    /**
     * MAP转换LIST（按金额降序）
     * @param dxmap : 指令存储结构
     * @return List<费用名称, 费用金额>
     */
    private static List<Map.Entry<String, Float>> sortedFeeEntriesFull(SparseArray<String> dxmap) {
        // A TreeMap keys the fees by name in String order. Collections.sort is stable, so that
        // order survives among equal amounts, such as all the zero fees, and both array builders
        // agree.
        Map<String,Float> map = new TreeMap<>();
        map.put("声明价值", StringUtils.parseFloatSafe(dxmap.get(3011, "")));
        map.put("送货费", StringUtils.parseFloatSafe(dxmap.get(3021, "")));
        map.put("垫付费", StringUtils.parseFloatSafe(dxmap.get(3031, "")));
        map.put("垫付货款", StringUtils.parseFloatSafe(dxmap.get(3041, "")));
        map.put("保险费", StringUtils.parseFloatSafe(dxmap.get(3051, "")));
        map.put("提货费", StringUtils.parseFloatSafe(dxmap.get(3061, "")));
        map.put("装卸费", StringUtils.parseFloatSafe(dxmap.get(3071, "")));
        map.put("上楼费", StringUtils.parseFloatSafe(dxmap.get(3081, "")));
        map.put("转交费", StringUtils.parseFloatSafe(dxmap.get(3091, "")));
        map.put("安装费", StringUtils.parseFloatSafe(dxmap.get(3101, "")));
        map.put("包装费", StringUtils.parseFloatSafe(dxmap.get(3111, "")));
        map.put("保管费", StringUtils.parseFloatSafe(dxmap.get(3121, "")));
        map.put("进仓费", StringUtils.parseFloatSafe(dxmap.get(3131, "")));
        map.put("税费", StringUtils.parseFloatSafe(dxmap.get(3141, "")));
        map.put("制单费", StringUtils.parseFloatSafe(dxmap.get(3145, "")));
        map.put("其他费", StringUtils.parseFloatSafe(dxmap.get(3151, "")));
        map.put("货款手续费", StringUtils.parseFloatSafe(dxmap.get(3181, "")));
        List<Map.Entry<String, Float>> entries = new ArrayList<>(map.entrySet());
        // Sorts by amount, largest first: 5.0, 0.0, 12.0 become 12.0, 5.0, 0.0, and negative
        // amounts end up after the zeros.
        Collections.sort(entries, new Comparator<Map.Entry<String, Float>>() {
            @Override
            public int compare(Map.Entry<String, Float> o1, Map.Entry<String, Float> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return entries;
    }

    /**
     * MAP转换LIST（按金额降序）
     * @param dxmap : 指令存储结构
     * @return List<费用名称, 费用金额>
     */
    private static List<Map.Entry<String, Float>> sortedFeeEntriesShort(SparseArray<String> dxmap) {
        // Same build and sort as the detailed variant, over a smaller key set that also reads key
        // 3191 for 代收到付 and leaves out 保管费, 进仓费, 税费 and 制单费.
        Map<String,Float> map = new TreeMap<>();
        map.put("安装费", StringUtils.parseFloatSafe(dxmap.get(3101, "")));
        map.put("垫付货款", StringUtils.parseFloatSafe(dxmap.get(3041, "")));
        map.put("代收到付", StringUtils.parseFloatSafe(dxmap.get(3191, "")));
        map.put("送货费", StringUtils.parseFloatSafe(dxmap.get(3021, "")));
        map.put("包装费", StringUtils.parseFloatSafe(dxmap.get(3111, "")));
        map.put("转交费", StringUtils.parseFloatSafe(dxmap.get(3091, "")));
        map.put("货款手续费", StringUtils.parseFloatSafe(dxmap.get(3181, "")));
        map.put("垫付费", StringUtils.parseFloatSafe(dxmap.get(3031, "")));
        map.put("声明价值", StringUtils.parseFloatSafe(dxmap.get(3011, "")));
        map.put("保险费", StringUtils.parseFloatSafe(dxmap.get(3051, "")));
        map.put("提货费", StringUtils.parseFloatSafe(dxmap.get(3061, "")));
        map.put("装卸费", StringUtils.parseFloatSafe(dxmap.get(3071, "")));
        map.put("上楼费", StringUtils.parseFloatSafe(dxmap.get(3081, "")));
        map.put("其他费", StringUtils.parseFloatSafe(dxmap.get(3151, "")));
        List<Map.Entry<String, Float>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Float>>() {
            @Override
            public int compare(Map.Entry<String, Float> o1, Map.Entry<String, Float> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        return entries;
    }

    /**
     * 运费概要信息
     * @return : 运费及支付明细
     */
    static String buildFreightSummary(SparseArray<String> dxmap) {
        // Unlike buildFeeItems, this inserts the key 3001 text as stored, or "0" when absent. For
        // example, "50" with payments 30 and 20 gives 运费50元(现付30.0元,到付20.0元).
        return String.format(
                "运费%s元%s",
                dxmap.get(3001, "0"),
                buildPaymentSummary(dxmap));
    }

    static byte[] toGbkBytes(String string) {
        return encodeString(string, "gbk");
    }

    /**
     * Returns null for a null string and also when getBytes throws, such as for an unsupported
     * encoding name, so callers get null rather than an exception.
     */
    private static byte[] encodeString(String string, String encoding) {
        byte[] result = null;
        if (string != null) {
            try {
                result = string.getBytes(encoding);
            } catch (Exception ignored) {}
        }
        return result;
    }

    /**
     * 合并byte串
     */
    static byte[] concatBytes(byte[] byte1, byte[] byte2) {
        // A null array counts as empty, so {1,2} with null gives {1,2}; two null or empty arrays
        // give null rather than an empty array.
        int len1 = byte1 != null ? byte1.length : 0;
        int len2 = byte2 != null ? byte2.length : 0;
        int len = len1 + len2;
        byte[] result = null;
        if (len > 0) {
            result = new byte[len];
            for(int i=0;i < len; i++) {
                if (i < len1) {
                    if (byte1 != null) {
                        result[i] = byte1[i];
                    }
                } else {
                    if (byte2 != null) {
                        result[i] = byte2[i - len1];
                    }
                }
            }
        }
        return result;
    }

    /**
     * 支付方明细（概要）信息
     * 例如: 现付1元,到付2元
     * @return : (现付1元,到付2元)
     */
    static String buildPaymentSummary(SparseArray<String> dxmap) {
        // Lists only amounts above zero, each rounded to two decimals and printed through
        // Double.toString, so "30" shows as 30.0. Zero, negative, blank or unparsable values are
        // skipped, and entries appear in the fixed order below rather than in key order.
        ArrayList<String> paymentSummary = new ArrayList<>();
        //现付
        if (StringUtils.parseDoubleSafe(dxmap.get(4001, "")) > 0) {
            paymentSummary.add(String.format(
                    "现付%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4001, "")))
            ));
        }
        //到付
        if (StringUtils.parseDoubleSafe(dxmap.get(4011, "")) > 0) {
            paymentSummary.add(String.format(
                    "到付%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4011, "")))
            ));
        }
        //月结
        if (StringUtils.parseDoubleSafe(dxmap.get(4041, "")) > 0) {
            paymentSummary.add(String.format(
                    "月结%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4041, "")))
            ));
        }
        //回付
        if (StringUtils.parseDoubleSafe(dxmap.get(4031, "")) > 0) {
            paymentSummary.add(String.format(
                    "回付%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4031, "")))
            ));
        }
        //货到打卡
        if (StringUtils.parseDoubleSafe(dxmap.get(4051, "")) > 0) {
            paymentSummary.add(String.format(
                    "货到打卡%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4051, "")))
            ));
        }
        //欠付
        if (StringUtils.parseDoubleSafe(dxmap.get(4021, "")) > 0) {
            paymentSummary.add(String.format(
                    "欠付%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4021, "")))
            ));
        }
        //货款扣
        if (StringUtils.parseDoubleSafe(dxmap.get(4061, "")) > 0) {
            paymentSummary.add(String.format(
                    "货款扣%s元",
                    DecimalRounder.roundDouble(StringUtils.parseDoubleSafe(dxmap.get(4061, "")))
            ));
        }
        //输出
        String joinStr = TextUtils.join(",", paymentSummary);
        // With no positive amount the result is an empty string without parentheses, so
        // buildFreightSummary then prints only the freight part.
        if (!TextUtils.isEmpty(joinStr)) {
            joinStr = "(" + joinStr + ")";
        }
        return joinStr;
    }

}
