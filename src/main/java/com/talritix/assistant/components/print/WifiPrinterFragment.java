/*
 * Screen for the printer id passed in its arguments: the add form and a connect button sit above a
 * list of the WiFi printers that MPrinter returns for that id. Connecting asks MPrinter to connect
 * and reloads the list shortly after; tapping a row opens the edit screen, and its result reloads
 * the list again. printers and the adapter rows are filled together in one loop, so a row's
 * position is also its index in printers.
 */
package com.talritix.assistant.components.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import talritix.mprint.MPrinter;

import com.talritix.assistant.R;

import app.base.BaseFragment;

import java.util.ArrayList;

/**
 * WiFi 打印机：填写 IP 和端口连接，已连接的列出来，点一台可修改或删除
 */
public class WifiPrinterFragment extends BaseFragment {
    private static final int REQUEST_MODIFY = 1001;

    private int printerId = 0;
    private PrinterWiFiAddView addView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<MPrinter.PrinterConfig> printers = new ArrayList<>();

    public WifiPrinterFragment withPrinter(int printerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("printer", printerId);
        setArguments(bundle);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        // Arguments must be set through withPrinter before the view is created; without them
        // getArguments() is null here.
        printerId = getArguments().getInt("printer");
        addView = new PrinterWiFiAddView(getActivity(), null);
        addView.setId(R.id.wifi_add);
        view.addView(addView);
        Button connect = new Button(getActivity());
        connect.setText("连接");
        view.addView(connect);
        // 列表在可滚动的页面里：所有行都排开，随页面一起滚动
        ListView listView = new ListView(getActivity()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
                // largest size it can carry.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        listView.setId(R.id.list_view_devices);
        view.addView(listView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, item, position, id) -> {
            MPrinter.PrinterConfig conf = printers.get(position);
            PrinterWiFiModifyActivity.Companion.start(getActivity(), printerId, conf.name, conf.address,
                    conf.tcpPort, conf.printerBranch, REQUEST_MODIFY);
        });
        connect.setOnClickListener(v -> {
            if (addView.isValid()) {
                showTips(getString(R.string.mp_printer_connecting));
                // The connect call's outcome is not awaited; the list is read again once, 1500 ms
                // later.
                MPrinter.getInstance().connectPrinter(printerId, 4, addView.getName(), addView.getIp(),
                        addView.getPort(), addView.getIns());
                v.postDelayed(this::refresh, 1500);
            }
        });
        // Runs after adapter is assigned, since refresh writes into it.
        refresh();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, since the edit screen may have changed or removed the
        // printer.
        if (requestCode == REQUEST_MODIFY) {
            refresh();
        }
    }

    private void refresh() {
        printers.clear();
        adapter.clear();
        ArrayList<MPrinter.PrinterConfig> list = MPrinter.getInstance().getWiFiPrinters(printerId);
        if (list != null) {
            for (MPrinter.PrinterConfig conf : list) {
                printers.add(conf);
                adapter.add(String.format("%s  %s:%d", conf.name, conf.address, conf.tcpPort));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
