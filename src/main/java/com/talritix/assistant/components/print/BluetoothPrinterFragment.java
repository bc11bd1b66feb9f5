/*
 * Lists Bluetooth printers to choose from, built from the phone's paired devices plus unpaired
 * ones found by a discovery scan. On view creation it reads the printer id and connection type
 * from the arguments, builds the list adapter and starts the scan path. That path checks Bluetooth
 * permissions and asks the user to switch Bluetooth on if needed. It then reloads paired devices
 * and, for connection type 2 with location permission, starts discovery. A broadcast receiver
 * appends each newly found device to the shared devices list, and a reload button replaces the
 * list when discovery ends with nothing listed. The adapter calls back to stop discovery before
 * connecting and to reload after changes.
 */
package com.talritix.assistant.components.print;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import talritix.mprint.MPrinter;
import talritix.mprint.model.ConnectedDevice;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.devicelist.BtDeviceAdapter;
import com.talritix.assistant.components.print.devicelist.PrintNoticeListener;

import app.base.BaseFragment;
import app.util.permission.PermissionDispatcher;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothPrinterFragment extends BaseFragment implements PrintNoticeListener {


  /**
   * Values for ConnectedDevice.source, telling whether an entry came from discovery or from the
   * paired set.
   */
  public static final int SOURCE_SCANNED = 1;//扫描得到的
  public static final int SOURCE_BONDED = 2;//已配对的

  private static final int REQUEST_ENABLE_BLUETOOTH = 101;

  /**
   * Both fields are overwritten from the arguments by readArguments; connection type 2 is the only
   * value that starts a discovery scan.
   */
  private int printerId = 0;
  private int connectionType = 2;

  /**
   * Checked before any adapter work; without them startBluetoothScan does nothing and the receiver
   * is not registered.
   */
  private String[] bluetoothPermissions = {


    Manifest.permission.BLUETOOTH,
    Manifest.permission.BLUETOOTH_ADMIN
  };

  /**
   * Needed only for discovery; without it just paired devices are listed and a tip is shown.
   */
  private String[] locationPermissions = {
    Manifest.permission.ACCESS_COARSE_LOCATION
  };

  private BluetoothAdapter bluetoothAdapter;

  private LinearLayout reloadButton = null;
  private ListView deviceListView = null;
  private BtDeviceAdapter adapter;

  /**
   * Shared list handed to the adapter: loadBondedDevices rebuilds it and the receiver appends
   * scanned entries to it.
   */
  private ArrayList<ConnectedDevice> devices = new ArrayList<>();
  // Whether discoveryReceiver is registered: the permissions may be granted in the system settings after the scan was skipped.
  private boolean receiverRegistered;

  /**
   * Registered in startBluetoothScan and unregistered in onDestroy; it handles found devices and
   * the end of discovery.
   */
  private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case BluetoothDevice.ACTION_FOUND:
          BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
          // Paired devices are already listed by loadBondedDevices, so skipping them here avoids a
          // second entry for the same device.
          if(device.getBondState() == BluetoothDevice.BOND_BONDED){
            break;
          }
          ConnectedDevice connectedDevice = new ConnectedDevice(1);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            connectedDevice.deviceType = device.getType();
          }
          connectedDevice.name = device.getName();
          connectedDevice.address = device.getAddress();
          connectedDevice.alias = MPrinter.getInstance().getAlias(device.getName(), device.getAddress());

          connectedDevice.device = device;
          connectedDevice.source = SOURCE_SCANNED;

          // Discovery can report the same device more than once, so entries of kind 1 are matched
          // by hardware address; only a new device triggers a list update.
          boolean existed = false;
          for (int i = 0; i < devices.size(); i++) {
            ConnectedDevice listedDevice = devices.get(i);
            if (listedDevice.kind == 1) {
              if (listedDevice.address.equals(device.getAddress())) {
                existed = true;
                break;
              }
            }
          }

          if (!existed) {
            devices.add(connectedDevice);

            updateDeviceList();
          }

          break;
        case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
          // An empty list at this point swaps the list view for the reload button so the user can
          // scan again.
          cancelDiscovery();

          if(devices == null || devices.size()== 0){
            reloadButton.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
          }
          break;
      }
    }
  };


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.mp_fragment_printer_bt, container, false);

    bindViews(rootView);

    return rootView;
  }

  @Override
  public void onDestroy() {
    // Discovery is stopped first so the radio does not keep scanning after the screen is gone; the
    // flag prevents unregistering a receiver that was never added.
    cancelDiscovery();
    if (getActivity() != null && receiverRegistered) {
      getActivity().unregisterReceiver(discoveryReceiver);
    }
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    //页面不可见 停止状态同步
    if (adapter != null) {
      // Status syncing is detached while the page is hidden and attached again when it is shown.
      if (hidden) {
        adapter.removeStatusListener();
      } else {
        adapter.setupListeners();
      }
    }
  }

  private void bindViews(View rootView) {

    deviceListView = (ListView) rootView.findViewById(R.id.list_view_devices);

    reloadButton = (LinearLayout) rootView.findViewById(R.id.reload_device);
    // Re-runs the whole scan path, including the permission and enable checks.
    reloadButton.setOnClickListener(v -> startBluetoothScan());

    // Arguments must be read before the adapter is built, because it takes connectionType and
    // printerId.
    readArguments();
    adapter = new BtDeviceAdapter(getActivity(), this, new BtDeviceAdapter.BtAdapterCallback() {
      @Override
      public void onBeforeConnect() {
        // Stops the scan so discovery is not running during the connection attempt.
        cancelDiscovery();
      }

      @Override
      public void onDevicesChanged() {
        // Rebuilds the list from paired devices and restarts discovery, then scrolls to the top,
        // where the selected printer is placed.
        refreshDevices();

        deviceListView.smoothScrollToPosition(0);
      }
    }, connectionType, printerId);


    deviceListView.setAdapter(adapter);

    startBluetoothScan();
  }

  private void startBluetoothScan() {
    if (getActivity() != null && PermissionDispatcher.getInstance().hasPermissions(getActivity(), bluetoothPermissions)) {
      //检查蓝牙
      bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      // A null adapter means the phone has no Bluetooth; that case falls to refreshDevices, which
      // then shows an empty list and skips discovery.
      if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {

        //要求打开
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result arrives in onActivityResult, which reloads devices only when the user agreed.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
      } else {
        refreshDevices();
      }

      // The receiver is registered on both branches, so results are caught once discovery starts
      // after Bluetooth is enabled.
      IntentFilter filter = new IntentFilter();
      filter.addAction(BluetoothDevice.ACTION_FOUND);
      filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
      getActivity().registerReceiver(discoveryReceiver, filter);
      receiverRegistered = true;
    }
  }

  private void loadBondedDevices() {

    // Starting from an empty list drops earlier scanned entries; discovery adds them back.
    devices.clear();
    //查找配对过的
    if (bluetoothAdapter != null) {

      Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

      for (BluetoothDevice bluetoothDevice : pairedDevices) {
        ConnectedDevice connectedDevice = new ConnectedDevice(1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          connectedDevice.deviceType = bluetoothDevice.getType();
        }
        connectedDevice.source = SOURCE_BONDED;
        connectedDevice.name = bluetoothDevice.getName();
        connectedDevice.address = bluetoothDevice.getAddress();
        connectedDevice.alias = MPrinter.getInstance().getAlias(bluetoothDevice.getName(), bluetoothDevice.getAddress());
        connectedDevice.device = bluetoothDevice;

        devices.add(connectedDevice);
      }
    }

    // Moves the entry whose address matches the saved address for printerId to the front. Example:
    // paired A, B, C with C saved gives index 2, and the list becomes C, A, B. With no match,
    // index stays -1 and the order is kept.
    int index = -1;
    for (int i = 0; i < devices.size(); i++) {
      ConnectedDevice listedDevice = devices.get(i);
      if (TextUtils.equals(MPrinter.getInstance().getPrinterAddress(printerId), listedDevice.address)) { //选中的始终置顶
        index = i;
        break;
      }
    }

    if (index != -1) {
      ConnectedDevice connectedDevice = devices.get(index);
      devices.remove(index);
      devices.add(0, connectedDevice);
    }

    updateDeviceList();
  }


  private void refreshDevices() {

    // Fetched again because this runs from onActivityResult and the adapter callback as well as
    // from startBluetoothScan.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    loadBondedDevices();

    //开始扫描
    if (connectionType == 2) {
      if (PermissionDispatcher.getInstance().hasPermissions(getActivity(), locationPermissions)) {
        startDiscovery();
      } else {
        showTips("打开定位权限，可以搜索更多设备", "", null);
      }
    }
  }


  private void updateDeviceList() {
    // printerId is read again so the adapter marks the current printer; showing the list also
    // undoes a reload button left by an earlier empty scan.
    readArguments();
    reloadButton.setVisibility(View.GONE);
    deviceListView.setVisibility(View.VISIBLE);
    adapter.setDevices(devices, printerId);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
      // A refusal shows a tip and leaves the list as it is.
      if (resultCode != Activity.RESULT_OK) {
        showTips(R.string.mp_request_open_bt);
      } else {
        refreshDevices();
      }
    }

  }

  private void cancelDiscovery() {
    if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }
  }

  private void startDiscovery() {
    if (bluetoothAdapter == null) {
      return;
    }

    // An active scan is cancelled first so startDiscovery begins a fresh pass.
    if (bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    }

    bluetoothAdapter.startDiscovery();
  }

  private void readArguments() {
    Bundle arguments = getArguments();
    // Relies on withArguments having set the bundle before the view is created.
    printerId = arguments.getInt("printer");
    connectionType = arguments.getInt("type");
  }

  /**
   * Stores transType under the "printer" key, so it becomes printerId when read back.
   */
  public BluetoothPrinterFragment withArguments(int transType, int connectionType) {

    Bundle arguments = new Bundle();
    arguments.putInt("printer", transType);
    arguments.putInt("type", connectionType);

    this.setArguments(arguments);

    return this;
  }

  @Override
  public void showNotice(String title, View.OnClickListener listener) {

    // Tips show only while the fragment is attached and visible, so a hidden page does not pop
    // dialogs.
    if (getActivity() != null && isVisible()) {
      showTips(title, getString(R.string.mp_sure), listener);
    }
  }


}
