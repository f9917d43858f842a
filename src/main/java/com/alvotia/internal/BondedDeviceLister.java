package com.alvotia.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class BondedDeviceLister
{
    public final Context context;
    public final PermissionChecker permissionChecker;
    public final m_2 bluetoothAdapter;
    public final BluetoothDeviceMapper deviceMapper;

    public BondedDeviceLister(final Context context, final PermissionChecker permissionChecker) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.bluetoothAdapter = n_2.a(new BluetoothAdapterProvider(this));
        this.deviceMapper = new BluetoothDeviceMapper();
    }

    public final List getBondedDevices() {
        Object o = null;
        Object b;
        try {
            final u_2.a_2 resultCompanion = u_2.b;
            final BluetoothAdapter bluetoothAdapter = (BluetoothAdapter)this.bluetoothAdapter.getValue();
            if (bluetoothAdapter == null) {
                return null;
            }
            final PermissionChecker permissionChecker = this.permissionChecker;
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2) ? !permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT") : !permissionChecker.hasPermission("android.permission.BLUETOOTH")) {
                return null;
            }
            final Iterable<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (bondedDevices == null) {
                return null;
            }
            final ArrayList c = new ArrayList(CollectionsKt.z(bondedDevices, 10));
            for (final BluetoothDevice bluetoothDevice : bondedDevices) {
                c.add(BluetoothDeviceMapper.toDeviceInfo(bluetoothDevice));
            }
            b = u_2.b(c);
        }
        catch (Throwable t) {
            final u_2.a_2 resultCompanion2 = u_2.b;
            b = u_2.b(v_2.a(t));
        }
        return (List)(u_2.g(b) ? o : b);
    }
}
