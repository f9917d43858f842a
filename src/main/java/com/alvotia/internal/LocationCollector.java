package com.alvotia.internal;

import android.location.Location;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public final class LocationCollector {

    public final ConfigHolder2 settings;

    public LocationCollector(
            LocationParcelReader parcelUtil,
            ConfigHolder2 configFactory
    ) {
        this.settings = configFactory;
    }

    /**
     * Null location gives null. Text and parcel parts are each gated by a config key that defaults
     * to true, and each becomes null on its own failure.
     */
    public final LabelledCode collectLocation(Location location) {
        if (location == null) {
            return null;
        }

        final boolean collectText = ((JSONObject) settings.value.get())
                .optBoolean((String) StringTable.LOCATION_TEXT_KEY.getValue(), true);

        String asText;
        if (collectText) {
            Object textResult;
            try {
                // Captures the Location's toString text.
                textResult = location.toString();
            } catch (Throwable e) {
                textResult = ResultKt.createFailure(e);
            }
            asText = (String) (ResultJava.isFailure(textResult) ? null : textResult);
        } else {
            asText = null;
        }

        final boolean collectParcel = ((JSONObject) settings.value.get())
                .optBoolean((String) StringTable.LOCATION_PARCEL_KEY.getValue(), true);

        Integer asParcel = null;
        if (collectParcel) {
            Object parcelResult;
            try {
                // A failed parcel read leaves this part null without affecting the text part.
                parcelResult = LocationParcelReader.parseLocationParcel(location);
            } catch (Throwable e) {
                parcelResult = ResultKt.createFailure(e);
            }
            asParcel = (Integer) (ResultJava.isFailure(parcelResult) ? null : parcelResult);
        }

        return new LabelledCode(asText, asParcel);
    }
}
