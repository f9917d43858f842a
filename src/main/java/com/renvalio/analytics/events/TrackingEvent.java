/*
 * Holds an analytics event as a type name plus a key-value data map, built only through the nested
 * Builder. builder(...) checks that the type is non-null, and the addData overloads fill the map.
 * build() then adds a device timestamp for the two experiment types before wrapping the builder's
 * type and map in a TrackingEvent. The event keeps the builder's own map rather than a copy, so
 * further addData or build calls on the same builder show up in events already built.
 */
package com.renvalio.analytics.events;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackingEvent {

    private final String mType;
    private final Map<String, Object> mData;

    private TrackingEvent(TrackingEvent.Builder builder) {
        mType = Builder.getTypeFrom(builder);
        mData = Builder.getDataFrom(builder);
    }

    /**
     * Uses a fresh ExperimentTimestampProvider per builder. Preconditions.checkNotNull throws a
     * NullPointerException on a null type, which lets equals and hashCode rely on a non-null type.
     */
    public static TrackingEvent.Builder builder(String eventType) {
        Preconditions.checkNotNull(eventType);
        return new TrackingEvent.Builder(eventType);
    }

    public static TrackingEvent.Builder builder(
        String eventType,
        ExperimentTimestampProvider experimentTimestampProvider) {
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(experimentTimestampProvider);
        return new TrackingEvent.Builder(eventType, experimentTimestampProvider);
    }

    public Map<String, Object> getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain TrackingEvent with the same type and data.
        if (o == null || getClass() != o.getClass()) return false;

        TrackingEvent that = (TrackingEvent) o;

        if (!mType.equals(that.mType)) return false;
        return mData.equals(that.mData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mType, mData);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Tracking Event")
                .append(", ")
                .append("Type: ")
                .append(getType());

        stringBuilder.append("\n");
        stringBuilder.append("Data:");
        stringBuilder.append("\n");

        if (mData != null) {
            for (Map.Entry<String, Object> entry : mData.entrySet()) {
                stringBuilder.append(entry.getKey())
                        .append("::")
                        .append(entry.getValue())
                        .append("\n");
            }
        }
        // trim drops the final newline; for type Click with one entry a=1, the result is "Tracking
        // Event, Type: Click\nData:\na::1".
        return stringBuilder.toString().trim();
    }

    public static class Builder {

        private final String mType;
        private final Map<String, Object> mData = new ArrayMap<>();
        private final ExperimentTimestampProvider mTimestampProvider;

        private Builder(String type) {
            mType = type;
            this.mTimestampProvider = new ExperimentTimestampProvider();
        }

        private Builder(String type, ExperimentTimestampProvider experimentTimestampProvider) {
            mType = type;
            this.mTimestampProvider = experimentTimestampProvider;
        }

        /**
         * All overloads box the value into the same map, so a repeated key keeps only the last
         * value, whatever its type.
         */
        public TrackingEvent.Builder addData(String key, boolean value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, int value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, long value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, double value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, String value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, List value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, Map<String, Object> value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent.Builder addData(String key, Bundle value) {
            mData.put(key, value);
            return this;
        }

        public TrackingEvent build() {
            // The timestamp is read at build time, not when the builder was made, and put replaces
            // any value the caller added under that key; other types get no timestamp. Calling
            // build twice re-stamps the shared map.
            if ("ExperimentV2".equals(mType)) {
                mData.put("experiment_device_timestamp",
                    mTimestampProvider.provideExperimentV2Timestamp());
            } else if ("ExperimentV3".equals(mType)) {
                mData.put("deviceTimestamp",
                    mTimestampProvider.provideExperimentV3Timestamp());
            }
            return new TrackingEvent(this);
        }

        /**
         * Package-level accessors that the private TrackingEvent constructor uses to take the
         * builder's fields.
         */
        static Map getDataFrom(TrackingEvent.Builder builder) {
            return builder.mData;
        }

        static String getTypeFrom(TrackingEvent.Builder builder) {
            return builder.mType;
        }
    }
}
