package com.alvotia.internal;

import android.content.Context;
import android.nfc.AvailableNfcAntenna;
import android.nfc.NfcAdapter;
import android.nfc.NfcAntennaInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NfcInfoReader {
    /**
     * @param context The Context.
     */
    public NfcInfoReader(Context context) {
        adapter = NfcAdapter.getDefaultAdapter(context);
    }

    public final NfcAdapter adapter;

    /**
     * This method checks if the NFC is enabled on the device.
     * @return true if the NFC is enabled, false if it is disabled or there is no adapter,
     * null if the state could not be read.
     */
    public final Boolean isNfcEnabled() {
        try {
            return adapter != null ? adapter.isEnabled() : false;
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * This method reads the antenna info of the device on API level 34 and above.
     * @return A custom object representing the antenna info of the device if it is available, null otherwise.
     */
    public final PageResult readAntennaInfo() {
        if (!SdkVersions.sdkInRange(SdkVersions.INSTANCE, 34, 0, 2))
        {
            return null;
        }
        NfcAntennaInfo rawValue = adapter != null ? adapter.getNfcAntennaInfo()
                : null;
        return (rawValue != null) ? getPageResult(rawValue) : null;
    }

    private static PageResult getPageResult(NfcAntennaInfo rawValue) {
        List<AvailableNfcAntenna> rawAvailableNfcAntennas = rawValue.getAvailableNfcAntennas();
        ArrayList<IntPair> availableNfcAntennas = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawAvailableNfcAntennas, 10));
        for (AvailableNfcAntenna antenna : rawAvailableNfcAntennas) {
            availableNfcAntennas.add(new IntPair(antenna.getLocationX(), antenna.getLocationY()));
        }
        return new PageResult(
                availableNfcAntennas,
                rawValue.getDeviceHeight(),
                rawValue.getDeviceWidth(),
                rawValue.isDeviceFoldable()
        );
    }

}
