/*
 * Turns cues and a duration into parcel bytes: each cue becomes a Bundle, the list and the
 * duration are stored under short keys in one Bundle, and the parcel holding it is marshalled and
 * then recycled.
 */
package app.subtitle;

import android.os.Bundle;
import android.os.Parcel;

import text.Cue;

import util.BundleCollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializes cues and their duration into bytes.
 */
public final class BundleCuesSerializer {

  public byte[] serialize(List<Cue> cues,  long durationUs) {
    ArrayList<Bundle> cueBundles =
        BundleCollectionUtil.toBundleArrayList(
            cues,
            Cue::toBundle);

    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(CUES_KEY, cueBundles);
    bundle.putLong(DURATION_KEY, durationUs);

    Parcel parcel = Parcel.obtain();

    parcel.writeBundle(bundle);

    byte[] bundleBytes = parcel.marshall();
    parcel.recycle();
    return bundleBytes;
  }

  private static final String CUES_KEY = "c";
  private static final String DURATION_KEY = "d";
}
