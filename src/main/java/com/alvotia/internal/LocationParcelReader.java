package com.alvotia.internal;

import android.location.Location;
import android.os.Parcel;

public final class LocationParcelReader {

    public static Integer parseLocationParcel(Location location) {
        boolean isSdk31Up = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2);

        Parcel parcel = null;
        if (isSdk31Up && location != null) {
            try {
                Location obfuscatedLocation = new Location(location);
                obfuscatedLocation.setProvider(null);

                parcel = Parcel.obtain();
                obfuscatedLocation.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                parcel.readString();
                Integer result = parcel.readInt();
                return result;
            } catch (Exception e) {
                return null;
            } finally {
                if (parcel != null) {
                    parcel.recycle();
                }
            }
        } else {
            return null;
        }
    }
}
