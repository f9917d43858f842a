package com.alvotia.internal;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.util.ArrayList;

public final class BluetoothDeviceMapper implements Transformer {
    @Override
    public final Object transform(Object device) {
        return toDeviceInfo((BluetoothDevice) device);
    }

    public static DeviceInfo toDeviceInfo(BluetoothDevice device) {
        ArrayList remoteUuids;
        BluetoothClass bluetoothClass = device.getBluetoothClass();

        boolean sdkInRange = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2);
        String aliasName;

        if (sdkInRange) {
            aliasName = device.getAlias();
        } else {
            aliasName = null;
        }

        ParcelUuid[] uuids = device.getUuids();
        if (uuids != null) {
            remoteUuids = new ArrayList(uuids.length);

            for (ParcelUuid uuid : uuids) {
                remoteUuids.add(uuid.getUuid().toString());
            }
        } else {
            remoteUuids = null;
        }

        Integer addressType;
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 35, 0, 2)) {
            addressType = device.getAddressType();
        } else {
            addressType = null;
        }

        return new DeviceInfo(
                device.getName(),
                device.getAddress(), aliasName,
                device.getBondState(),
                device.getType(),
                bluetoothClass != null ? bluetoothClass.getMajorDeviceClass() : null,
                bluetoothClass != null ? bluetoothClass.getDeviceClass() : null,
                remoteUuids,
                addressType
        );
    }
}
