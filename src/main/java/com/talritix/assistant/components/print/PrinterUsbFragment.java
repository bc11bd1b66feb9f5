/*
 * Lists USB printers for the printer slot given in the "printer" argument. Each load shows a
 * progress dialog and posts a task to the main handler with a 500 ms delay. The task finds devices
 * with UsbDeviceFinder, shows the list or the reload area, passes the result to UsbDeviceAdapter
 * and closes the dialog. onPause drops pending work and onResume posts a still-pending load again.
 */
package com.talritix.assistant.components.print;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import talritix.mprint.model.ConnectedDevice;
import talritix.mprint.device.UsbDeviceFinder;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.devicelist.PrintNoticeListener;
import com.talritix.assistant.components.print.devicelist.UsbDeviceAdapter;

import app.base.BaseFragment;

import java.util.ArrayList;

public class PrinterUsbFragment extends BaseFragment implements PrintNoticeListener {

    private ListView deviceList = null;
    private UsbDeviceAdapter deviceAdapter;
    private Handler handler;
    private LinearLayout reloadLayout = null;
    private int printerId = 0;

    /**
     * Notices appear only while the fragment is visible.
     */
    @Override
    public void showNotice(String notice, View.OnClickListener onClickListener) {
        if (isVisible()) {
            showTips(notice, getString(R.string.mp_sure), onClickListener);
        }
    }

    /**
     * Stores the slot under "printer" in the arguments and returns this for chaining.
     */
    public PrinterUsbFragment withPrinter(int printerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("printer", printerId);
        setArguments(bundle);
        return this;
    }


    private void initViews(View view) {
        // Created during onCreateView, so posted tasks run on that thread's looper.
        handler = new Handler();

        deviceList = (ListView) view.findViewById(R.id.list_view_devices);
        reloadLayout = (LinearLayout) view.findViewById(R.id.reload_device);
        deviceAdapter = new UsbDeviceAdapter(getActivity(), this, printerId);
        deviceList.setAdapter(deviceAdapter);

        // Tapping the reload area, shown when no device is found, starts another load.
        reloadLayout.setOnClickListener((clickedView) -> loadDevices());

        // 开始加载设备
        loadDevices();

    }

    private void loadPrinterId() {
        Bundle bundle = getArguments();
        printerId = bundle.getInt("printer");
    }

   private ProgressDialogFragment searchProgressDialog;
    private Runnable loadTask;
    /**
     * Each call makes a new progress dialog and posts a fresh task.
     */
    private void loadDevices() {
        searchProgressDialog = new ProgressDialogFragment();
        searchProgressDialog.showProgress(getFragmentManager());
        loadTask = () -> {
            // Cleared first, so onResume does not post again a task that has already started.
            loadTask = null;
            loadPrinterId();
            // Both views are hidden and only one is shown again, depending on whether a device was
            // found.
            deviceList.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.GONE);
            ArrayList<ConnectedDevice> list = new ArrayList<>();
            if (getActivity() != null) {
                list = UsbDeviceFinder.findDevices(getActivity());

                if (list.size() == 0) {
                    reloadLayout.setVisibility(View.VISIBLE);
                } else {
                    deviceList.setVisibility(View.VISIBLE);
                }

            }
            // Called even with an empty list, so rows from an earlier load are cleared.
            deviceAdapter.setDevices(list, printerId);

            if (list.size() == 0 && isAdded()) {
                showTips(getString(R.string.mp_unknown_device), "", null);
            }

            searchProgressDialog.dismiss();
        };
        // The 500 ms delay is a fixed wait before searching.
        handler.postDelayed(loadTask, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause removed the callbacks, so a non-null loadTask is a load that never ran and is
        // posted again.
        if (loadTask != null) {
            handler.removeCallbacks(loadTask);
            handler.postDelayed(loadTask, 500);
        }
    }

    @Override
    public void onPause() {
        // Removing all callbacks stops a pending load from touching views while paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_printer_usb, container, false);
        initViews(view);
        return view;
    }
}
