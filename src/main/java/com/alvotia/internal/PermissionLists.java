/*
 * Collects configured strings into twelve single-value constants and six lists, all resolved from
 * ConfigKeys when the class is initialized. The lists are built with arrayListOf, so each one is a
 * mutable ArrayList shared by every user of the static field. An instance carries only the
 * ConfigHolder2 reference passed to its constructor.
 */
package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Holds configured string values and lists of them.
 */
public final class PermissionLists {
    /**
     * Each key is read once through ConfigKeys getValue and cast to String. A non-String value
     * would throw ClassCastException during class initialization, which leaves the whole class
     * unusable.
     */
    public static final String KEY_1 = (String) ConfigKeys.PermissionKey1.getValue();
    public static final String KEY_2 = (String) ConfigKeys.PermissionKey2.getValue();
    public static final String KEY_3 = (String) ConfigKeys.PermissionKey3.getValue();
    public static final String KEY_4 = (String) ConfigKeys.PermissionKey4.getValue();
    public static final String KEY_5 = (String) ConfigKeys.PermissionKey5.getValue();
    public static final String KEY_6 = (String) ConfigKeys.PermissionKey6.getValue();
    public static final String KEY_7 = (String) ConfigKeys.PermissionKey7.getValue();
    public static final String KEY_8 = (String) ConfigKeys.PermissionKey8.getValue();
    public static final String KEY_9 = (String) ConfigKeys.PermissionKey9.getValue();
    public static final String KEY_10 = (String) ConfigKeys.PermissionKey10.getValue();
    public static final String KEY_11 = (String) ConfigKeys.PermissionKey11.getValue();
    public static final String KEY_12 = (String) ConfigKeys.PermissionKey12.getValue();

    /**
     * LIST_1 holds six entries in the order given. Duplicates returned by the config are kept,
     * because an ArrayList does not remove them.
     */
    public static final ArrayList LIST_1 = CollectionsKt.arrayListOf(new String[] {(String) ConfigKeys.PermissionList1Item1.getValue(), (String) ConfigKeys.PermissionList1Item2.getValue(),
            (String) ConfigKeys.PermissionList1Item3.getValue(), (String) ConfigKeys.PermissionList1Item4.getValue(), (String) ConfigKeys.PermissionList1Item5.getValue(),
            (String) ConfigKeys.PermissionList1Item6.getValue()});

    /**
     * LIST_2 holds two entries, in the same order as the ConfigKeys items.
     */
    public static final ArrayList LIST_2 = CollectionsKt.arrayListOf(new String[] {(String) ConfigKeys.PermissionList2Item1.getValue(), (String) ConfigKeys.PermissionList2Item2.getValue()});

    /**
     * LIST_3 is the largest, with forty-one entries resolved one by one. arrayListOf builds a new
     * ArrayList from the array, so the order of the items below is the order of the list.
     */
    public static final ArrayList LIST_3 = CollectionsKt.arrayListOf(new String[] {(String) ConfigKeys.PermissionList3Item1.getValue(), (String) ConfigKeys.PermissionList3Item2.getValue(),
            (String) ConfigKeys.PermissionList3Item3.getValue(), (String) ConfigKeys.PermissionList3Item4.getValue(), (String) ConfigKeys.PermissionList3Item5.getValue(),
            (String) ConfigKeys.PermissionList3Item6.getValue(), (String) ConfigKeys.PermissionList3Item7.getValue(), (String) ConfigKeys.PermissionList3Item8.getValue(),
            (String) ConfigKeys.PermissionList3Item9.getValue(), (String) ConfigKeys.PermissionList3Item10.getValue(), (String) ConfigKeys.PermissionList3Item11.getValue(),
            (String) ConfigKeys.PermissionList3Item12.getValue(), (String) ConfigKeys.PermissionList3Item13.getValue(), (String) ConfigKeys.PermissionList3Item14.getValue(),
            (String) ConfigKeys.PermissionList3Item15.getValue(), (String) ConfigKeys.PermissionList3Item16.getValue(), (String) ConfigKeys.PermissionList3Item17.getValue(),
            (String) ConfigKeys.PermissionList3Item18.getValue(), (String) ConfigKeys.PermissionList3Item19.getValue(), (String) ConfigKeys.PermissionList3Item20.getValue(),
            (String) ConfigKeys.PermissionList3Item21.getValue(), (String) ConfigKeys.PermissionList3Item22.getValue(), (String) ConfigKeys.PermissionList3Item23.getValue(),
            (String) ConfigKeys.PermissionList3Item24.getValue(), (String) ConfigKeys.PermissionList3Item25.getValue(), (String) ConfigKeys.PermissionList3Item26.getValue(),
            (String) ConfigKeys.PermissionList3Item27.getValue(), (String) ConfigKeys.PermissionList3Item28.getValue(), (String) ConfigKeys.PermissionList3Item29.getValue(),
            (String) ConfigKeys.PermissionList3Item30.getValue(), (String) ConfigKeys.PermissionList3Item31.getValue(), (String) ConfigKeys.PermissionList3Item32.getValue(),
            (String) ConfigKeys.PermissionList3Item33.getValue(), (String) ConfigKeys.PermissionList3Item34.getValue(), (String) ConfigKeys.PermissionList3Item35.getValue(),
            (String) ConfigKeys.PermissionList3Item36.getValue(), (String) ConfigKeys.PermissionList3Item37.getValue(), (String) ConfigKeys.PermissionList3Item38.getValue(),
            (String) ConfigKeys.PermissionList3Item39.getValue(), (String) ConfigKeys.PermissionList3Item40.getValue(), (String) ConfigKeys.PermissionList3Item41.getValue()});

    /**
     * LIST_4 has three entries and LIST_5 only one. Both are still mutable lists, so code that
     * adds to them changes what every later reader of the static field sees.
     */
    public static final ArrayList LIST_4 = CollectionsKt.arrayListOf(new String[] {(String) ConfigKeys.PermissionList4Item1.getValue(), (String) ConfigKeys.PermissionList4Item2.getValue(),
            (String) ConfigKeys.PermissionList4Item3.getValue()});

    public static final ArrayList LIST_5 = CollectionsKt.arrayListOf(new String[] {(String) ConfigKeys.PermissionList5Item1.getValue()});

    /**
     * LIST_6 holds seven entries. Like the others it is public and mutable, so modifying it
     * changes it for every reader.
     */
    public static final ArrayList LIST_6 = CollectionsKt.arrayListOf(new String[] {(String) ConfigKeys.PermissionList6Item1.getValue(), (String) ConfigKeys.PermissionList6Item2.getValue(),
            (String) ConfigKeys.PermissionList6Item3.getValue(), (String) ConfigKeys.PermissionList6Item4.getValue(), (String) ConfigKeys.PermissionList6Item5.getValue(),
            (String) ConfigKeys.PermissionList6Item6.getValue(), (String) ConfigKeys.PermissionList6Item7.getValue()});

    /**
     * This is the only per-instance state; none of the static keys or lists depend on it.
     */
    public final ConfigHolder2 runtimeEnvironment;

    public PermissionLists(ConfigHolder2 runtimeEnvironment) {
        this.runtimeEnvironment = runtimeEnvironment;
    }
}
