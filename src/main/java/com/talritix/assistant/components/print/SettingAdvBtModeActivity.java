/*
 * Runs a two-step screen for choosing how a connected Bluetooth printer is driven. Step one lists
 * the connected printers reported by MPrinter, and step two lists four fixed print modes for the
 * picked printer and saves the ticked one. Both steps share one ListView: showStep swaps
 * ConfigAdapter or ModeAdapter onto it, and each adapter rebuilds its rows inside its own
 * notifyDataSetChanged. The picked printer in selectedPrinter and the working choice in mode are
 * shared by showStep, both adapters and the save button. A launch flag decides whether the screen
 * opens on step one or goes straight to step two with the printer MPrinter reports as connecting.
 */
package com.talritix.assistant.components.print;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseActivity;
import talritix.mprint.MPrinter;
import talritix.mprint.device.ImagePreviewDialog;
import talritix.mprint.model.ConnectedDevice;

import com.talritix.assistant.R;
import com.talritix.assistant.util.AppSession;

import java.util.ArrayList;

public class SettingAdvBtModeActivity extends BaseActivity {

    private final String tag = SettingAdvBtModeActivity.class.getSimpleName();
    private LinearLayout countStepFrame;
    private TextView countStepText;
    private TextView totalStepText;
    private ImageView firstStepIcon;
    private ImageView secondStepIcon;

    private ListView contentList;
    private ConfigAdapter configAdapter;
    private ModeAdapter modeAdapter;
    private View printerHeader;
    private TextView printerName;
    private TextView printerAddress;

    /**
     * Values for step; showStep switches on them, so they must stay distinct and match its case
     * labels.
     */
    private final int STEP_FIRST = 0;
    private final int STEP_SECOND = 1;
    private int step = STEP_FIRST;

    private boolean isFromSetting;

    /**
     * Working mode number for the selected printer, where 0 means no row is ticked. Step two loads
     * it from the printer, updateMode rewrites it from the ticked rows, and the save button
     * persists it.
     */
    private int mode = 0;
    /**
     * Printer being configured. It is set either at launch or by tapping a row in step one, and
     * step two and the mode rows read it directly.
     */
    private ConnectedDevice selectedPrinter = null;
    private LinearLayout optionsLayout;
    private TextView cancelButton;
    private TextView saveButton;

    /**
     * Tick state of the mode rows, keyed by list position. updateMode reads it back as a
     * SparseBooleanArray and showStep clears it whenever the step changes.
     */
    private SelectionState modeSelection = new SelectionState();

    private void init() {
        initAppBar(getString(R.string.mp_bt_printer_custom), true);
        countStepFrame = (LinearLayout) findViewById(R.id.count_step_frame);
        countStepText = (TextView) findViewById(R.id.count_step_text);
        totalStepText = (TextView) findViewById(R.id.total_step_text);
        firstStepIcon = (ImageView) findViewById(R.id.first_step);
        secondStepIcon = (ImageView)findViewById(R.id.second_step);

        contentList = (ListView) findViewById(R.id.content_list);
        configAdapter = new ConfigAdapter();
        modeAdapter = new ModeAdapter();

        printerHeader = findViewById(R.id.printer_header);
        printerName = (TextView) findViewById(R.id.name);
        printerAddress = (TextView) findViewById(R.id.address);

        optionsLayout = (LinearLayout) findViewById(R.id.options);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // Cancel drops back to printer selection; nothing chosen in step two is saved.
        cancelButton.setOnClickListener(v -> {
            showStep(STEP_FIRST);
        });
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(v -> {
            // The second step is marked done as soon as save is tapped, before any confirmation
            // dialog is answered.
            secondStepIcon.setImageResource(R.drawable.mp_step_done);
            // With no printer selected the tap does nothing beyond the icon change.
            if (selectedPrinter != null) {
                // A warning is shown only when a real mode is chosen and it differs from the
                // printer's recommended one. For example, with recommendedMode 2 and mode 4 the
                // dialog appears, while with mode 2 or mode 0 the save goes straight through the
                // else branch.
                if (mode != selectedPrinter.recommendedMode && mode != 0) {
                    boolean isCMM = !AppSession.getInstance().getGlobalInfo().logoConfig.hideCmm;
                    String tips = String.format("当前设置非系统默认模式，请确认设置的模式可以正常无误的打印。若有任何异常情况，" +
                            "请联系%s工作人员。建议从%s商城中购买官方推荐机型，以获取最好的支持。",
                            isCMM ? "速达通" : "",
                            isCMM ? "速达通" : "");
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setMessage(tips);
                    dialogBuilder.setPositiveButton(getString(R.string.mp_save_config), (dialog, which) -> {
                        // The confirmed path stores the mode twice, by printer address and by
                        // name, model and alias, whereas the direct path stores it by address
                        // only.
                        MPrinter.getInstance().setMode(selectedPrinter.address, mode);
                        MPrinter.getInstance().setPrinterMode(selectedPrinter.name, selectedPrinter.model, selectedPrinter.alias, mode);
                        showTips(getString(R.string.mp_has_save), getString(R.string.mp_click_back), v1 -> {
                            showStep(STEP_FIRST);
                        });
                    });
                    // Declining closes the dialog and leaves everything unsaved; the step-two icon
                    // stays marked done.
                    dialogBuilder.setNegativeButton(getString(R.string.mp_cancel_save), (dialog, which) -> {

                    });
                    AlertDialog alert = dialogBuilder.create();
                    alert.show();
                } else {
                    MPrinter.getInstance().setMode(selectedPrinter.address, mode);// 保存当前配置信息
                    showTips(getString(R.string.mp_has_save), getString(R.string.mp_click_back), v1 -> {
                        showStep(STEP_FIRST);
                    });
                }
            }

        });

        // When the flag is absent or true, selectedPrinter stays null and the screen opens on
        // printer selection.
        isFromSetting = getBundle().getBoolean("is_from_setting");
        if (!isFromSetting) {
            selectedPrinter = MPrinter.getInstance().getConnecting();
        }
        if (selectedPrinter != null) {
            showStep(STEP_SECOND);
        } else {
            showStep(STEP_FIRST);
        }
    }

    private void showStep(int step) {
        this.step = step;
        // Both steps show the same total of two; only the current-step text differs.
        totalStepText.setText(getString(R.string.mp_step_total, "2"));
        countStepFrame.setVisibility(View.VISIBLE);
        printerHeader.setVisibility(View.GONE);
        switch (this.step) {
            case STEP_FIRST:
                // Every change of step starts from an empty tick state, so ticks from an earlier
                // visit never carry over.
                modeSelection.clear();
                modeSelection.setMode(0);
                countStepText.setText(getString(R.string.mp_step_count, "1"));
                firstStepIcon.setImageResource(R.drawable.mp_step_doing);
                secondStepIcon.setImageResource(R.drawable.mp_step_undo);
                optionsLayout.setVisibility(View.GONE);
                contentList.setAdapter(configAdapter);
                // ConfigAdapter's override reloads the printer list here; setting the adapter
                // alone would leave it empty.
                configAdapter.notifyDataSetChanged();

                break;
            case STEP_SECOND:
                modeSelection.clear();
                modeSelection.setMode(1);
                countStepText.setText(getString(R.string.mp_step_count, "2"));
                firstStepIcon.setImageResource(R.drawable.mp_step_done);
                secondStepIcon.setImageResource(R.drawable.mp_step_doing);
                optionsLayout.setVisibility(View.VISIBLE);

                // Seeding mode from the printer's stored value makes getView tick that mode's row
                // when the list is drawn.
                mode = selectedPrinter.mode;
                contentList.setAdapter(modeAdapter);
                modeAdapter.notifyDataSetChanged();

                printerHeader.setVisibility(View.VISIBLE);
                if (this.selectedPrinter != null) {
                    printerName.setText(String.format("%s%s", this.selectedPrinter.name, TextUtils.isEmpty(this.selectedPrinter.alias) ? "" : String.format("(%s)", this.selectedPrinter.alias)));
                    printerAddress.setText(this.selectedPrinter.address);
                } else {
                    printerName.setText("");
                    printerAddress.setText("");
                }
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_activity_setting_adv_bt_mode);
        init();
    }

    /**
     * Defaults the flag to true, which opens the screen on printer selection.
     */
    public static void launch(Activity activity) {
        launch(activity, true);
    }

    public static void launch(Activity activity, boolean isFromSetting) {
        Bundle bundle = new Bundle();
        // The boolean is stored boxed as a Serializable; init reads it back with getBoolean under
        // the same key.
        bundle.putSerializable("is_from_setting", isFromSetting);
        Intent intent = new Intent(activity, SettingAdvBtModeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private class ConfigAdapter extends BaseAdapter {
        private ArrayList<ConnectedDevice> printers = new ArrayList<>();

        @Override
        public int getCount() {
            return printers.size();
        }

        @Override
        public Object getItem(int position) {
            return printers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConfigViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SettingAdvBtModeActivity.this).inflate(R.layout.mp_list_item_printer_mode_config, null);
                holder = new ConfigViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ConfigViewHolder) convertView.getTag();
            }

            final ConnectedDevice item = (ConnectedDevice) getItem(position);
            holder.titleView.setText("从下列已连接的蓝牙打印机中选择");
            // Only the first row shows the heading, so it reads as a title above the whole list.
            holder.titleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.nameView.setText(String.format("%s%s", item.name, TextUtils.isEmpty(item.alias) ? "" : String.format("(%s)", item.alias)));
            holder.addressView.setText(item.address);
            holder.configView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a row makes that printer the target and moves straight to step two.
                    selectedPrinter = item;
                    showStep(STEP_SECOND);
                }
            });

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // The list is rebuilt from MPrinter on every refresh, so a disconnected printer drops
            // out the next time this runs.
            printers.clear();
            ArrayList<ConnectedDevice> btdevices = MPrinter.getInstance().getAllConnectedBTDevices();
            if (btdevices != null) {
                printers.addAll(btdevices);
            }
            // With no connected printers, the step counter is hidden and a dialog offers only a
            // button that closes the screen.
            if (printers.size() == 0) {
                countStepFrame.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingAdvBtModeActivity.this);
                builder.setMessage(R.string.mp_adv_bt_mode_no_printer);
                builder.setPositiveButton(R.string.mp_return_connect,
                        (dialogInterface, i) -> finish());
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            super.notifyDataSetChanged();
        }

        private class ConfigViewHolder {
            TextView titleView;
            TextView nameView;
            TextView addressView;
            TextView configView;

            ConfigViewHolder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                nameView = (TextView) itemView.findViewById(R.id.name);
                addressView = (TextView) itemView.findViewById(R.id.address);
                configView = (TextView) itemView.findViewById(R.id.config);
            }
        }
    }

    private class ModeAdapter extends BaseAdapter {
        private ArrayList<ModeItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ModeViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SettingAdvBtModeActivity.this).inflate(R.layout.mp_list_item_printer_mode_show, null);
                holder = new ModeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ModeViewHolder) convertView.getTag();
            }

            final ModeItem item = (ModeItem) getItem(position);
            holder.titleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The recommendation marker is appended to whichever row's mode equals the printer's
            // recommendedMode.
            holder.nameView.setText(String.format("%s%s", item.title, selectedPrinter.recommendedMode == item.mode ? "(推荐)" : ""));
            holder.infoView.setText(item.description);
            // 释放前一条的监听事件
            holder.checkBox.setOnCheckedChangeListener(null);
            // A row is drawn ticked only when its mode equals the working mode, so at most one row
            // appears ticked at a time.
            holder.checkBox.setChecked(mode == item.mode);
            // Checking opens a dialog instead of committing at once; the row is committed only
            // through a dialog button, so closing the dialog keeps the current mode. The refresh at
            // the end of this lambda runs right away and shows the row unticked until then.
            holder.checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
                if (isChecked) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SettingAdvBtModeActivity.this);
                    dialogBuilder.setMessage("是否需要先测试打印结果，在选择当前打印机的打印模式？");
                    dialogBuilder.setPositiveButton("测试打印再勾选", (dialog, which) -> {
                        // Each mode number maps to a fixed action code for the test print; a mode
                        // outside 1 to 4 keeps the mode-one code.
                        int action = 65637;
                        switch (item.mode) {
                            case 1:
                                action = 65637;
                                break;
                            case 2:
                                action = 1048678;
                                break;
                            case 3:
                                action = 131175;
                                break;
                            case 4:
                                action = 262248;
                                break;
                        }
                        int result = MPrinter.getInstance().print(selectedPrinter.printerIndex, action, null, null);
                        // A result of 0 is treated as success. Only then is the preview image
                        // shown for the user to compare with the paper output.
                        if (result == 0) {
                            View view = LayoutInflater.from(SettingAdvBtModeActivity.this).inflate(R.layout.ass_fragment_preview_image, null);
                            ImageView image = (ImageView) view.findViewById(R.id.image);
                            image.setImageDrawable(MPrinter.getInstance().preview(action, null, null));
                            AlertDialog.Builder imageDialog = new AlertDialog.Builder(SettingAdvBtModeActivity.this);
                            imageDialog.setView(view);
                            imageDialog.setTitle("打印结果是否与下图一致：");
                            // Confirming a match ticks this row and recomputes mode, as skipping
                            // the test does.
                            imageDialog.setPositiveButton("一致", (innerdialog, which1) -> {
                                modeSelection.setChecked(position, true);
                                updateMode();
                                notifyDataSetChanged();
                            });
                            // Answering no match leaves the row unticked and mode unchanged.
                            imageDialog.setNegativeButton("不一致", (innerdialog, which1) -> {

                            });
                            imageDialog.setCancelable(true);
                            AlertDialog imageAlert = imageDialog.create();
                            imageAlert.show();
                        } else {
                            showTips("打印失败，确认打印机已连接。或重新连接试试", "", null);
                        }
                    });
                    dialogBuilder.setNegativeButton("跳过测试直接勾选", (dialog, which) -> {
                        modeSelection.setChecked(position, true);
                        updateMode();
                        notifyDataSetChanged();
                    });
                    dialogBuilder.setCancelable(true);
                    AlertDialog alert = dialogBuilder.create();
                    alert.show();
                } else {
                    // Unticking clears this position only if something is recorded as ticked;
                    // updateMode then recomputes, giving 0 when nothing remains.
                    if (modeSelection.getCheckedCount() > 0) {
                        modeSelection.setChecked(position, false);
                    }
                    updateMode();
                }
                notifyDataSetChanged();
            });
            // The test button previews and prints without touching the tick state or mode.
            holder.testButton.setOnClickListener(v -> {
                int action = 65637;
                switch (item.mode) {
                    case 1:
                        action = 65637;
                        break;
                    case 2:
                        action = 1048678;
                        break;
                    case 3:
                        action = 131175;
                        break;
                    case 4:
                        action = 262248;
                        break;
                }
                ImagePreviewDialog dialog = ImagePreviewDialog.newInstance(MPrinter.getInstance().preview(action, null, null));
                dialog.show(getFragmentManager(), "打印预览");
                // The preview dialog opens before the print result is known, so a failure message
                // can appear over it.
                int result = MPrinter.getInstance().print(selectedPrinter.printerIndex, action, null, null);
                if (result != 0) {
                    showTips("打印失败，确认打印机已连接。或重新连接试试", "", null);
                }
            });
            return convertView;
        }

        /**
         * Rebuilds mode from the tick state by walking the sparse array in ascending position
         * order, so the last ticked position wins. For example, with positions 1 and 3 ticked,
         * mode becomes the fourth row's mode, 3.
         */
        private void updateMode() {
            SparseBooleanArray checked = modeSelection.getChecked();
            mode = 0;
            if (checked != null && checked.size() > 0) {
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        // Keys are list positions, not mode numbers, so the lookup goes through
                        // getItem to get the row's mode.
                        ModeItem checkedItem = (ModeItem) getItem(checked.keyAt(i));
                        mode = checkedItem.mode;
                    }
                }
            }
            Log.e(tag, "updateMode: " + mode);
        }

        @Override
        public void notifyDataSetChanged() {
            // The four rows are rebuilt on every refresh, so the description text follows the
            // current logoConfig setting.
            items.clear();
            boolean isCMM = !AppSession.getInstance().getGlobalInfo().logoConfig.hideCmm;
            items.add(new ModeItem("模式一", "-通用热敏小票打印机", 1));
            items.add(new ModeItem("模式二", "-通用热敏小票打印机（支持二维码）", 2));
            // Positions do not follow mode numbers: the third row carries mode 4 and the fourth
            // row carries mode 3.
            items.add(new ModeItem("模式三", String.format("-芝柯、%s定制条码打印机", isCMM ? "速达通" : ""), 4));
            items.add(new ModeItem("模式四", "-XPrinter等条码打印机", 3));
            super.notifyDataSetChanged();
        }

        private class ModeItem {
            String title;
            String description;
            int mode;

            ModeItem(String title, String description, int mode) {
                this.title = title;
                this.description = description;
                this.mode = mode;
            }

        }

        private class ModeViewHolder {
            TextView titleView;
            TextView nameView;
            LinearLayout testButton;
            TextView infoView;
            CheckBox checkBox;

            ModeViewHolder(View itemView) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                nameView = (TextView) itemView.findViewById(R.id.name);
                testButton = (LinearLayout) itemView.findViewById(R.id.test);
                infoView = (TextView) itemView.findViewById(R.id.info);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            }
        }
    }
}
