/*
 * Lists the device's bonded Bluetooth devices as mapped records, or returns null when the list
 * cannot be read. The adapter is resolved lazily on first use. A call then checks the Bluetooth
 * permission that suits the SDK level and converts each BluetoothDevice through
 * BluetoothDeviceMapper.toDeviceInfo. Every failure path gives null, including a missing adapter,
 * a missing permission, a null device set or any exception, so callers cannot tell these cases
 * apart. An empty bonded set gives an empty list, not null.
 */
package com.alvotia.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class BondedDeviceLister
{
    public final Context context;
    public final PermissionChecker permissionChecker;
    public final Lazy bluetoothAdapter;
    public final BluetoothDeviceMapper deviceMapper;

    public BondedDeviceLister(final Context context, final PermissionChecker permissionChecker) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        // The adapter is looked up only when getBondedDevices first reads it, and the result is
        // kept for later calls, including a null result.
        this.bluetoothAdapter = LazyKt.lazy(new BluetoothAdapterProvider(this));
        this.deviceMapper = new BluetoothDeviceMapper();
    }

    public final List getBondedDevices() {
        Object o = null;
        Object b;
        try {
            final Result.Companion resultCompanion = Result.Companion;
            final BluetoothAdapter bluetoothAdapter = (BluetoothAdapter)this.bluetoothAdapter.getValue();
            if (bluetoothAdapter == null) {
                return null;
            }
            final PermissionChecker permissionChecker = this.permissionChecker;
            // When the SDK check for level 31 passes, BLUETOOTH_CONNECT is required; otherwise the
            // older BLUETOOTH permission is. Without the permission the method returns null
            // instead of letting getBondedDevices throw.
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2) ? !permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT") : !permissionChecker.hasPermission("android.permission.BLUETOOTH")) {
                return null;
            }
            final Iterable<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (bondedDevices == null) {
                return null;
            }
            // The list is presized to the set's size, or to 10 if the iterable does not report a
            // size.
            final ArrayList c = new ArrayList(CollectionsKt.collectionSizeOrDefault(bondedDevices, 10));
            for (final BluetoothDevice bluetoothDevice : bondedDevices) {
                c.add(BluetoothDeviceMapper.toDeviceInfo(bluetoothDevice));
            }
            b = c;
        }
        catch (Throwable t) {
            final Result.Companion resultCompanion2 = Result.Companion;
            b = ResultKt.createFailure(t);
        }
        // A captured failure is turned into null, so an exception thrown by the adapter or the
        // mapper never reaches the caller.
        return (List)(ResultJava.isFailure(b) ? o : b);
    }
}
