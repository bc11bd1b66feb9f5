/*
 * Records the LAN printer chosen in a bound row's spinner and tells the user.
 */
package com.talritix.assistant.components.print;

import android.view.View;
import android.widget.AdapterView;

import talritix.mprint.MPrinter;

class PrinterSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Only used to reach the fragment for showTips.
     */
    final PrinterLanFragment.DeviceAdapter adapter;

    final MPrinter.LanPrinter lanPrinter;

    final PrinterLanFragment.DeviceViewHolder holder;

    PrinterSpinnerListener(PrinterLanFragment.DeviceAdapter lanAdapter, MPrinter.LanPrinter lanPrinterInstance, PrinterLanFragment.DeviceViewHolder deviceViewHolder) {
        adapter = lanAdapter;
        lanPrinter = lanPrinterInstance;
        holder = deviceViewHolder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen position is written straight to the connected LanPrinter's defaultIndex.
        lanPrinter.defaultIndex = position;
        // The label is read from the row's own adapter at the same position.
        adapter.fragment.showTips(String.format("当前选择%s打印机", holder.selectorAdapter.getItem(position)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
