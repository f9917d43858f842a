package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

/**
 * When active, keeps only entries with a name and a well-formed label whose digit pattern varies
 * enough. Otherwise the list passes through unchanged.
 */
public final class MacAddressFilter implements NamedFieldSetter {

    public final String name;
    public final List macAddresses;
    public final boolean filterActive;

    public MacAddressFilter(String str, List list, boolean z) {
        this.name = str;
        this.macAddresses = list;
        this.filterActive = z;
        new Holder(new EmptyMarker3());
    }

    @Override // com.alvotia.internal.NamedFieldSetter
    public final String getName() {
        return this.name;
    }

    @Override // com.alvotia.internal.NamedFieldSetter
    public final void apply(DeviceInfoBundle deviceInfoBundle) {
        List list;
        if (this.filterActive && (list = this.macAddresses) != null) {
            ArrayList arrayList = new ArrayList();
            for (Object item : list) {
                ConfigSnapshot configSnapshot = (ConfigSnapshot) item;
                if (configSnapshot.getName() != null && configSnapshot.getLabel() != null) {
                    // Accepts six groups of one or two hex digits split by ':' or '-'. Entries
                    // that fail this are dropped.
                    if (new kotlin.text.Regex("^([0-9A-Fa-f]{1,2}[:-]){5}([0-9A-Fa-f]{1,2})$").matches(configSnapshot.getLabel())) {
                        char[] charArray = configSnapshot.getLabel().toCharArray();
                        ArrayList arrayList2 = new ArrayList();
                        int length = charArray.length;
                        int i = 0;
                        while (i < length) {
                            char c = charArray[i];
                            if (c != ':' && c != '-') {
                                arrayList2.add(Character.valueOf(c));
                            }
                            i++;
                        }
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                        int size = arrayList2.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            arrayList3.add(Integer.valueOf(Character.digit(((Character) arrayList2.get(i2)).charValue(), 16)));
                        }
                        // With separators removed, "00:11:22:33:44:55" yields the digits
                        // 0,0,1,1,2,2,3,3,4,4,5,5.
                        int[] digits = CollectionsKt.toIntArray(arrayList3);
                        // Addresses whose digits, or steps between neighbouring digits, take fewer than three distinct values are dropped
                        if (kotlin.collections.ArraysKt.distinct(digits).size() < 3) {
                            continue;
                        } else {
                            // One slot fewer than digits: slot i holds digits[i+1] - digits[i].
                            int[] iArr = new int[digits.length - 1];
                            Iterator it = kotlin.ranges.RangesKt.until(1, digits.length).iterator();
                            while (it.hasNext()) {
                                int nextInt = ((IntIterator) it).nextInt();
                                int i3 = nextInt - 1;
                                iArr[i3] = digits[nextInt] - digits[i3];
                            }
                            // For 00:11:22:33:44:55 the steps alternate between 0 and 1, only two
                            // values, so the entry is dropped despite having six distinct digits.
                            if (kotlin.collections.ArraysKt.distinct(iArr).size() < 3) {
                                continue;
                            } else if (!configSnapshot.getEnabled() && configSnapshot.getCount() < -89) {
                                continue;
                            } else {
                                arrayList.add(configSnapshot);
                            }
                        }
                    }
                }
            }
            deviceInfoBundle.filteredWifi = arrayList;
            return;
        }
        // When the filter is inactive or the list is null, the original list, possibly null, is
        // stored as is.
        deviceInfoBundle.filteredWifi = this.macAddresses;
    }
}
