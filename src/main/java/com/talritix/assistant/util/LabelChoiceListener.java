/*
 * Click handler shared by the two option views of the label print dialog; each view's tag holds
 * the bit it owns in the job's printFlags.
 */
package com.talritix.assistant.util;

import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;

/**
 * 标签打印对话框里“自定义联/标签”两个选项：点一下切换打印任务里对应的位（标签 0x01，自定义联 0x02）
 */
class LabelChoiceListener implements View.OnClickListener {
    private final PrintManager.PrintJob job;
    private final TextView customType;
    private final TextView labelType;
    private final View[] labelViews;

    LabelChoiceListener(PrintManager manager, PrintManager.PrintJob job, TextView customType, TextView labelType, View... labelViews) {
        this.job = job;
        this.customType = customType;
        this.labelType = labelType;
        this.labelViews = labelViews;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, or the cast throws. XOR toggles just that bit: with flags
        // 0x01, a tap on the custom option (tag 0x02) gives 0x03, and a second tap returns them to
        // 0x01.
        job.printFlags ^= (Integer) v.getTag();
        boolean label = (job.printFlags & 0x01) == 0x01;
        customType.setBackgroundResource((job.printFlags & 0x02) == 0x02 ? R.drawable.ass_label_choose : R.drawable.ass_label_unchoose);
        labelType.setBackgroundResource(label ? R.drawable.ass_label_choose : R.drawable.ass_label_unchoose);
        // The label-only views are shown only while the label bit is set; GONE hides them so they
        // take no space.
        for (View view : labelViews) {
            view.setVisibility(label ? View.VISIBLE : View.GONE);
        }
    }
}
