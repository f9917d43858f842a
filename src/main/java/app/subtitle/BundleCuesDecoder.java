/*
 * Rebuilds a CuesWithTiming from parcel bytes: the bytes are unmarshalled into a Bundle, the cue
 * list is restored, and the stored duration is paired with the caller's start time.
 */
package app.subtitle;

import android.os.Bundle;
import android.os.Parcel;

import text.Cue;

import util.Assertions;
import util.BundleCollectionUtil;

import java.util.ArrayList;

/**
 * Decodes cues with timing from bytes written by {@link BundleCuesSerializer}.
 */
public final class BundleCuesDecoder {

  public CuesWithTiming deserialize(
      long startTimeUs, byte[] data, int offset, int length) {
    Parcel inputParcel = Parcel.obtain();
    inputParcel.unmarshall(data, offset, length);
    // Unmarshalling leaves the read position at the end, so it is rewound before the bundle is
    // read.
    inputParcel.setDataPosition(0);
    Bundle bundle = inputParcel.readBundle(Bundle.class.getClassLoader());
    inputParcel.recycle();
    // A bundle without the cue list fails here; the keys must match those written by
    // BundleCuesSerializer.
    ArrayList<Bundle> cueBundles = Assertions.checkNotNull(bundle.getParcelableArrayList(CUES_KEY));
    return new CuesWithTiming(
            BundleCollectionUtil.fromBundleList(Cue::fromBundle, cueBundles),
            
            /* startTimeUs= */ startTimeUs,
            /* durationUs= */ bundle.getLong(DURATION_KEY));
  }

  private static final String CUES_KEY = "c";
  private static final String DURATION_KEY = "d";
}
