/*
 * Transformer that converts a WifiInfo into a MeasurementRecord of RSSI, link speed, unquoted
 * SSID, BSSID and, when the version check passes, frequency.
 */
package com.alvotia.internal;

import android.net.wifi.WifiInfo;

public final class WifiInfoMapper implements Transformer {
    @Override
    public Object transform(Object obj) {
        // The cast throws ClassCastException for any input that is not a WifiInfo.
        return mapWifiInfo((WifiInfo) obj);
    }

    public static MeasurementRecord mapWifiInfo(WifiInfo wifiInfo) {
        boolean sdkInRange;
        Integer valueOf;
        int rssi = wifiInfo.getRssi();
        int linkSpeed = wifiInfo.getLinkSpeed();
        String string = QuotedStringDecoder.unquote(wifiInfo.getSSID());
        String bssid = wifiInfo.getBSSID();
        // The frequency is only read from API level 21 on.
        sdkInRange = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 21, 0, 2);
        if (sdkInRange) {
            valueOf = Integer.valueOf(wifiInfo.getFrequency());
        } else {
            // When the check fails, the frequency stays null rather than being set to a zero
            // placeholder.
            valueOf = null;
        }
        return new MeasurementRecord(rssi, linkSpeed, string, bssid, valueOf);
    }
}
