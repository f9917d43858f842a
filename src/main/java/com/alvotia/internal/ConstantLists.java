/*
 * Resolves fifteen single string keys and six string lists from StringTable's lazy entries once,
 * when the class is first loaded, and keeps them in static fields shared by every instance. Each
 * getValue call forces its entry, and the static block runs in textual order: keys one to twelve,
 * then the six lists, then keys thirteen to fifteen. An exception from any entry aborts class
 * initialization, so any later use of the class fails as well. Instances only wrap the
 * ConfigHolder2 passed in, and nothing shown here reads it.
 */
package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ConstantLists
{
    public static final String firstKey;
    public static final String secondKey;
    public static final String thirdKey;
    public static final String fourthKey;
    public static final String fifthKey;
    public static final String sixthKey;
    public static final String seventhKey;
    public static final String eighthKey;
    public static final String ninthKey;
    public static final String tenthKey;
    public static final String eleventhKey;
    public static final String twelfthKey;
    /**
     * Holds thirty entries, permissionName1 through permissionName30, in that order. Kotlin's
     * arrayListOf returns a mutable ArrayList, so code that adds, removes or reorders entries
     * changes the list for every user of the class; the field is final but its contents are not.
     */
    public static final ArrayList<String> permissionNames;
    /**
     * Holds twenty-eight entries, eventName1 through eventName28, in index order; the same shared,
     * mutable ArrayList rules as permissionNames apply.
     */
    public static final ArrayList<String> eventNames;
    /**
     * Holds twenty entries, sensorName1 through sensorName20, in index order.
     */
    public static final ArrayList<String> sensorNames;
    /**
     * Holds twenty-two entries, featureName1 through featureName22, in index order.
     */
    public static final ArrayList<String> featureNames;
    /**
     * A one-entry list holding singleName; being a list, it can be iterated or searched like the
     * longer lists.
     */
    public static final ArrayList<String> singleNames;
    /**
     * Holds two entries in fixed order: pairName1 at index 0 and pairName2 at index 1.
     */
    public static final ArrayList<String> pairNames;
    public static final String thirteenthKey;
    public static final String fourteenthKey;
    public static final String fifteenthKey;
    /**
     * Set once by the constructor to the reader passed in; no null check is made, so null is
     * stored as given.
     */
    public final ConfigHolder2 settings;

    static
    {
        // Each cast assumes the lazy entry yields a String; any other type throws
        // ClassCastException here, during class initialization.
        firstKey = (String) StringTable.firstKey.getValue();
        secondKey = (String) StringTable.secondKey.getValue();
        thirdKey = (String) StringTable.thirdKey.getValue();
        fourthKey = (String) StringTable.fourthKey.getValue();
        fifthKey = (String) StringTable.fifthKey.getValue();
        sixthKey = (String) StringTable.sixthKey.getValue();
        seventhKey = (String) StringTable.seventhKey.getValue();
        eighthKey = (String) StringTable.eighthKey.getValue();
        ninthKey = (String) StringTable.ninthKey.getValue();
        tenthKey = (String) StringTable.tenthKey.getValue();
        eleventhKey = (String) StringTable.eleventhKey.getValue();
        twelfthKey = (String) StringTable.twelfthKey.getValue();
        // The array literal is evaluated left to right, so permissionName1 is forced first and
        // lands at index 0, and permissionName30 lands at index 29. A new entry must be added to
        // this literal as well as to StringTable before it appears in the list.
        permissionNames = CollectionsKt.arrayListOf(new String[]{(String) StringTable.permissionName1.getValue(), (String) StringTable.permissionName2.getValue(), (String) StringTable.permissionName3.getValue(), (String) StringTable.permissionName4.getValue(), (String) StringTable.permissionName5.getValue(), (String) StringTable.permissionName6.getValue(), (String) StringTable.permissionName7.getValue(), (String) StringTable.permissionName8.getValue(), (String) StringTable.permissionName9.getValue(), (String) StringTable.permissionName10.getValue(), (String) StringTable.permissionName11.getValue(), (String) StringTable.permissionName12.getValue(), (String) StringTable.permissionName13.getValue(), (String) StringTable.permissionName14.getValue(), (String) StringTable.permissionName15.getValue(), (String) StringTable.permissionName16.getValue(), (String) StringTable.permissionName17.getValue(), (String) StringTable.permissionName18.getValue(), (String) StringTable.permissionName19.getValue(), (String) StringTable.permissionName20.getValue(), (String) StringTable.permissionName21.getValue(), (String) StringTable.permissionName22.getValue(), (String) StringTable.permissionName23.getValue(), (String) StringTable.permissionName24.getValue(), (String) StringTable.permissionName25.getValue(), (String) StringTable.permissionName26.getValue(), (String) StringTable.permissionName27.getValue(), (String) StringTable.permissionName28.getValue(), (String) StringTable.permissionName29.getValue(), (String) StringTable.permissionName30.getValue()});
        eventNames = CollectionsKt.arrayListOf(new String[]{(String) StringTable.eventName1.getValue(), (String) StringTable.eventName2.getValue(), (String) StringTable.eventName3.getValue(), (String) StringTable.eventName4.getValue(), (String) StringTable.eventName5.getValue(), (String) StringTable.eventName6.getValue(), (String) StringTable.eventName7.getValue(), (String) StringTable.eventName8.getValue(), (String) StringTable.eventName9.getValue(), (String) StringTable.eventName10.getValue(), (String) StringTable.eventName11.getValue(), (String) StringTable.eventName12.getValue(), (String) StringTable.eventName13.getValue(), (String) StringTable.eventName14.getValue(), (String) StringTable.eventName15.getValue(), (String) StringTable.eventName16.getValue(), (String) StringTable.eventName17.getValue(), (String) StringTable.eventName18.getValue(), (String) StringTable.eventName19.getValue(), (String) StringTable.eventName20.getValue(), (String) StringTable.eventName21.getValue(), (String) StringTable.eventName22.getValue(), (String) StringTable.eventName23.getValue(), (String) StringTable.eventName24.getValue(), (String) StringTable.eventName25.getValue(), (String) StringTable.eventName26.getValue(), (String) StringTable.eventName27.getValue(), (String) StringTable.eventName28.getValue()});
        sensorNames = CollectionsKt.arrayListOf(new String[]{(String) StringTable.sensorName1.getValue(), (String) StringTable.sensorName2.getValue(), (String) StringTable.sensorName3.getValue(), (String) StringTable.sensorName4.getValue(), (String) StringTable.sensorName5.getValue(), (String) StringTable.sensorName6.getValue(), (String) StringTable.sensorName7.getValue(), (String) StringTable.sensorName8.getValue(), (String) StringTable.sensorName9.getValue(), (String) StringTable.sensorName10.getValue(), (String) StringTable.sensorName11.getValue(), (String) StringTable.sensorName12.getValue(), (String) StringTable.sensorName13.getValue(), (String) StringTable.sensorName14.getValue(), (String) StringTable.sensorName15.getValue(), (String) StringTable.sensorName16.getValue(), (String) StringTable.sensorName17.getValue(), (String) StringTable.sensorName18.getValue(), (String) StringTable.sensorName19.getValue(), (String) StringTable.sensorName20.getValue()});
        featureNames = CollectionsKt.arrayListOf(new String[]{(String) StringTable.featureName1.getValue(), (String) StringTable.featureName2.getValue(), (String) StringTable.featureName3.getValue(), (String) StringTable.featureName4.getValue(), (String) StringTable.featureName5.getValue(), (String) StringTable.featureName6.getValue(), (String) StringTable.featureName7.getValue(), (String) StringTable.featureName8.getValue(), (String) StringTable.featureName9.getValue(), (String) StringTable.featureName10.getValue(), (String) StringTable.featureName11.getValue(), (String) StringTable.featureName12.getValue(), (String) StringTable.featureName13.getValue(), (String) StringTable.featureName14.getValue(), (String) StringTable.featureName15.getValue(), (String) StringTable.featureName16.getValue(), (String) StringTable.featureName17.getValue(), (String) StringTable.featureName18.getValue(), (String) StringTable.featureName19.getValue(), (String) StringTable.featureName20.getValue(), (String) StringTable.featureName21.getValue(), (String) StringTable.featureName22.getValue()});
        singleNames = CollectionsKt.arrayListOf(new String[]{(String) StringTable.singleName.getValue()});
        pairNames = CollectionsKt.arrayListOf(new String[]{(String) StringTable.pairName1.getValue(), (String) StringTable.pairName2.getValue()});
        // These three keys are set after the lists, so a failure in any list entry leaves them
        // unresolved along with the rest of the class.
        thirteenthKey = (String) StringTable.thirteenthKey.getValue();
        fourteenthKey = (String) StringTable.fourteenthKey.getValue();
        fifteenthKey = (String) StringTable.fifteenthKey.getValue();
    }

    public ConstantLists(ConfigHolder2 reader)
    {
        settings = reader;
    }
}
