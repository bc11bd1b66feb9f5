/*
 * Reads which font sizes the selected printer supports from the print config, compares them with
 * the sizes each print template uses, and shows dialogs that warn the user or let them pick a
 * replacement size. The chosen size is kept in a preference store under an MD5 key built from the
 * printer flag and template id. Stored sizes are twice the number the user sees: dialogs divide by
 * 2 and saving multiplies by 2. getPrinterFlag turns a printer id into the flag used both to match
 * printer entries by bitwise AND and to build preference keys.
 */
package com.talritix.assistant.components.print.fontsize;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import talritix.mprint.MPrinter;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.dispatch.model.PrintConfig;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import android.app.AlertDialog;

import app.config.AppConfig;
import app.util.PreferenceStore;
import app.util.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印工具类：用于提供查询，更改字号
 * <p>
 * 1. 针对用户已保存的字号 保存到偏好里以备读取
 * 2. 获取打印机对应字号
 * 3. 检查打印模版中的字号选项
 */
public class FontSizeHelper {

    /**
     * Halved size shared between showFontSizeDialog, its spinner listener and its confirm button;
     * set before the dialog opens and read when it is confirmed.
     */
    private static int selectedSize = 0;

    /**
     * 显示字号设置（用户手动设置）
     */
    public static void showFontSizeDialog(int printerId, String typeConfigValue, PrintSettings printSettings) {
        List<Integer> supportSizes = getSupportedSizes(printerId, printSettings);

        if (supportSizes == null || supportSizes.size() == 0) {
            return;
        }

        // Builds the display list; a supported size of 32 appears in the spinner as 16.
        List<Integer> supportHalfSizes = new ArrayList<>();
        for (int size : supportSizes) {
            supportHalfSizes.add(size / 2);
        }


        View viewTotal = LayoutInflater.from(AppConfig.getContext()).inflate(R.layout.ass_layout_print_tpl_text_size, null);
        final int printerFlag = getPrinterFlag(printerId);
        // Preselects the saved size on the halved scale, e.g. a saved 32 becomes 16; an unsaved
        // size loads as 0.
        selectedSize = loadFontSize(printerFlag, typeConfigValue) / 2;
        final Spinner spinner = viewTotal.findViewById(R.id.select);
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<>(AppConfig.getContext(),
                android.R.layout.simple_spinner_item, new ArrayList<Integer>());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map back into supportHalfSizes, which is valid because the adapter is
                // filled from the same list in the same order.
                selectedSize = supportHalfSizes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapter.addAll(supportHalfSizes);
        spinner.setSelection(supportHalfSizes.indexOf(selectedSize));

        // Confirm doubles the choice back to stored scale before saving, e.g. 16 is saved as 32;
        // cancel keeps the previous value.
        new AlertDialog.Builder(AppConfig.getCurrentActivity())
                .setView(viewTotal)
                .setPositiveButton("确认", (dialog, which) -> saveFontSize(printerFlag, typeConfigValue, selectedSize * 2))
                .setNegativeButton("取消", null)

                .create()
                .show();

    }

    /**
     * 模版项的字号选项中是否包含字号32
     */
    public static boolean hasSizeOption(PrintConfig.TplInfo.TplItem item) {
        // A null or empty size list counts as having no option.
        if( item.textSize == null || item.textSize.size() == 0) {
            return false;
        }
        return item.textSize.contains(32);
    }

    /**
     * 警告用户哪些项目该用户选择的打印机并不支持
     * 需要用户手动设置字号
     */
    public static void warnUnsupportedSizes(int printerId, PrintSettings printSettings) {
        int currentPrinterId = printerId;
        // Does nothing when settings are missing or the printer check fails.
        if (printSettings == null || !MPrinter.getInstance().checkPrinter(currentPrinterId)) {
            return;
        }

        List<Integer> supportSizes = getSupportedSizes(printerId, printSettings);

        if (supportSizes == null || supportSizes.size() == 0) {
            return;
        }

        // Passing null as the template id makes buildCompatList choose templates from printerId.
        List<FontSizeConflict> conflictList = buildCompatList(printerId, null, printSettings, supportSizes);
        if (conflictList == null || conflictList.size() == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("以下模板中设置的字号该打印机不支持，请修改模板字号！\n");
        for (FontSizeConflict conflict: conflictList) {
            // Lists only templates whose saved size is not supported by this printer; an unsaved
            // size of 0 counts as unsupported unless 0 is in the list.
            if (!conflict.exists) {
                builder.append(conflict.name).append("\n");
            }
        }
        new AlertDialog.Builder(AppConfig.getCurrentActivity())
                .setMessage(builder.toString())
                .setPositiveButton("确认", null)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 提示该用户当前的设置已经由系统为他兼容过，兼容的情况如下
     */
    public static void warnSizeCompat(int printerId, String typeConfigValue, PrintSettings printSettings) {
        if (printSettings == null || !MPrinter.getInstance().checkPrinter(printerId)) {
            return;
        }

        List<Integer> supportSizes = getSupportedSizes(printerId, printSettings);

        if (supportSizes == null || supportSizes.size() == 0) {
            return;
        }

        // Here typeConfigValue, when non-empty, limits the check to that single template.
        List<FontSizeConflict> conflictList = buildCompatList(printerId, typeConfigValue, printSettings, supportSizes);
        if (conflictList == null || conflictList.size() == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("模板中存在当前所选打印机不支持的字体大小，系统已为您自动兼容，兼容情况如下：\n");
        // Only the first conflict is reported because of the break; a size of 40 with compatible
        // size 24 reads as 字体20号 and 兼容后字体12号.
        for (FontSizeConflict conflict: conflictList) {
            builder.append("字体").append(conflict.size/2).append("号").append("    ")
                    .append("兼容后字体").append(conflict.compatibleSize / 2).append("号");
            break;
        }
        // Choosing 修改字体 reopens the manual size dialog for the same printer and template.
        new AlertDialog.Builder(AppConfig.getCurrentActivity())
                .setMessage(builder.toString())
                .setPositiveButton("修改字体", (dialog, which) -> showFontSizeDialog(printerId, typeConfigValue, printSettings))
                .setNegativeButton("保持现状", null)
                .create()
                .show();
    }

    /**
     * 查询支持字号的逻辑
     */
    private static List<Integer> getSupportedSizes(int printerId, PrintSettings printSettings) {
        int currentPrinterId = printerId;
        int currentPrinter = getPrinterFlag(currentPrinterId);

        List<Integer> supportSizes = null;
        // Every printer entry is scanned; the break leaves only the inner loop, so when several
        // printers match, the last matching entry's sizes are returned. Returns null when no item
        // shares a bit with the flag. printSettings and its printConfig.printInfo must be
        // non-null.
        for (PrintConfig.PrintInfo.Printer printer : printSettings.printConfig.printInfo.printers) {
            for (PrintConfig.PrintInfo.Printer.PrintItem printItem : printer.list) {
                if ((printItem.ins & currentPrinter) > 0) {
                    supportSizes = printer.textSize;
                    break;
                }
            }
        }
        return supportSizes;
    }

    /**
     * 打印机标识为65536时按1048576处理
     */
    private static int getPrinterFlag(int printerId) {
        int currentPrinterId = printerId;
        int currentPrinter = MPrinter.getInstance().getPrinterIns(currentPrinterId);
        // The remapped value is used for matching and for preference keys alike, so sizes saved
        // for either flag share one key.
        if (currentPrinter == 65536) {
            currentPrinter = 1048576;
        }
        return currentPrinter;
    }

    /**
     * 获取用户保存的打印机字号
     * 未保存：0
     */
    public static int loadSavedFontSize(int printerId, String typeConfigValue) {
        return loadFontSize(getPrinterFlag(printerId), typeConfigValue);
    }

    /**
     * 对 通过当前所选打印机 检查模版中字号设置的兼容情况
     */
    private static List<FontSizeConflict> buildCompatList(int printerId, String typeConfigValue, PrintSettings printSettings, List<Integer> supportSizes) {
        List<FontSizeConflict> conflicts = new ArrayList<>();

        // Template ids come from typeConfigValue when it is non-empty, otherwise from printerId: 1
        // takes the order template, 2 takes every label template item or the single label value if
        // there are none, 4 takes the delivery template.
        List<String> tplIds = new ArrayList<>();
        if (!TextUtils.isEmpty(typeConfigValue)) {
            tplIds.add(typeConfigValue);
        } else if (printerId == 1) {
            tplIds.add(printSettings.orderTemplate.value);
        } else if (printerId == 2) {
            if (printSettings.labelTemplate.items.size() > 0) {
                for (PrintSettings.Template t : printSettings.labelTemplate.items) {
                    tplIds.add(t.value);
                }
            } else {
                tplIds.add(printSettings.labelTemplate.value);
            }
        } else if (printerId == 4) {
            tplIds.add(printSettings.deliveryTemplate.value);
        }
        String scene = "";
        if (printerId == 1) {
            scene = "app_order";
        } else if (printerId == 2) {
            scene = "app_tag";
        } else if (printerId == 4) {
            scene = "app_delivery";
        }


        PrintConfig.TplInfo tplInfo = printSettings.printConfig.tplInfo.get(scene);
        // Returns null when the scene has no template info; callers treat null the same as no
        // conflicts.
        if (tplInfo == null) {
            return null;
        }

        int currentPrinter = getPrinterFlag(printerId);
        for (PrintConfig.TplInfo.TplItem tplItem : tplInfo.list) {
            if (tplIds.contains(tplItem.tplId) && tplItem.textSize != null && tplItem.textSize.size() > 0) {
                for (int size : tplItem.textSize) {
                    // Each unsupported size creates its own conflict, so one template can add
                    // several entries.
                    if (!supportSizes.contains(size)) {
                        FontSizeConflict conflict = new FontSizeConflict();
                        conflict.name = tplItem.title;
                        conflict.size = size;
                        int userSavedSize = loadFontSize(currentPrinter, tplItem.tplId);
                        // With no saved size (0), 24 is reported as the compatible size.
                        if (userSavedSize == 0) {
                            conflict.compatibleSize = 24;
                        } else {
                            conflict.compatibleSize = userSavedSize;
                        }
                        // exists checks the saved size, not the fallback: with nothing saved and
                        // supported sizes [24, 32], compatibleSize is 24 but exists is false.
                        conflict.exists = supportSizes.contains(userSavedSize);
                        conflicts.add(conflict);
                    }
                }
            }
        }

        return conflicts;
    }

    /**
     * One template size the printer lacks: the template title, the raw size, the size shown as its
     * replacement, and whether the user's saved size is supported.
     */
    private static class FontSizeConflict {
        String name = "";
        int size = 0;
        int compatibleSize = 0;
        boolean exists = false;
    }

    /**
     * Key is the MD5 hex of "flag_template", e.g. of "1048576_abc"; returns 0 when nothing is
     * stored.
     */
    private static int loadFontSize(int printerFlag, String typeConfigValue) {
        return PreferenceStore.getInt(
                "152e071200d0435c",
                CryptoUtils.md5Hex(String.format("%d_%s", printerFlag, typeConfigValue)),
                0,
                new int[0]
        );
    }

    /**
     * Stores the size exactly as given, on the doubled scale, under the same key scheme that
     * loadFontSize reads.
     */
    public static void saveFontSize(int printerFlag, String typeConfigValue, int fontSize) {
        PreferenceStore.putInt(
                "152e071200d0435c",
                CryptoUtils.md5Hex(String.format("%d_%s", printerFlag, typeConfigValue)),
                fontSize,
                new int[0]
        );
    }
}
