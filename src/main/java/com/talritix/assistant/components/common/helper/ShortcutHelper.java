/*
 * Publishes four launcher shortcuts. Each one opens MainActivity with an int extra "tag" equal to
 * its position in the label list: search order 0, create order 1, load scan 2, message center 3.
 * The label list fixes each shortcut's index, and that index picks the switch case, the tag and
 * the shortcut id, so the three must stay in step. The result replaces whatever dynamic shortcuts
 * the app had before.
 */
package com.talritix.assistant.components.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {

    /**
     * ShortcutManager exists only from API 25, so callers must check the version before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static void createShortcuts(Context appContext) {
        ShortcutManager shortcutManager = appContext.getSystemService(ShortcutManager.class);
        // The label order is the index order used by the switch below, so reordering the labels
        // changes which icon and tag each label gets.
        List<String> shortcutTexts = new ArrayList<>();
        shortcutTexts.add("查单");
        shortcutTexts.add("开单");
        shortcutTexts.add("装车扫描");
        shortcutTexts.add("消息中心");

        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        for (int i = 0; i < shortcutTexts.size(); i++) {
            // Each case differs only in icon and tag. All of them target MainActivity with
            // ACTION_VIEW.
            Icon icon = null;
            Intent intent = null;
            switch (i) {
                case 0:
                    icon = Icon.createWithResource(appContext, R.drawable.ass_icon_search_order);
                    intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("tag", 0);
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK together with CLEAR_TASK clears any existing task, so MainActivity
                    // starts fresh as its root whenever a shortcut is used.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case 1:
                    icon = Icon.createWithResource(appContext, R.drawable.ass_icon_create_order);
                    intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("tag", 1);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case 2:
                    icon = Icon.createWithResource(appContext, R.drawable.ass_icon_scan_load);
                    intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("tag", 2);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case 3:
                    icon = Icon.createWithResource(appContext, R.drawable.ass_icon_msg);
                    intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("tag", 3);
                    // Setting the flags before the action here has the same effect as the other
                    // cases.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    break;
                default:
                    break;
            }
            // An index with no case, such as a fifth label added without a case, leaves intent
            // null. The method then returns without publishing anything, including the shortcuts
            // already built.
            if (intent == null) return;

            // The ids run "id0" to "id3" from the index, so a later call reuses the same ids for
            // the same positions.
            shortcutInfos.add(new ShortcutInfo.Builder(appContext, "id" + i)
                    .setShortLabel(shortcutTexts.get(i))
                    .setLongLabel(shortcutTexts.get(i))
                    .setIcon(icon)
                    .setIntent(intent)
                    .build());
        }
        // setDynamicShortcuts replaces the app's whole dynamic set with these four.
        shortcutManager.setDynamicShortcuts(shortcutInfos);
    }
}
