/*
 * Singleton NamedBase2 whose name comes from StringTable.EVENT_TYPE_A.
 */
package com.alvotia.internal;

public final class SdkEventTypeA extends NamedBase2 {

    public static final SdkEventTypeA INSTANCE = new SdkEventTypeA();

    public SdkEventTypeA() { super((String) StringTable.EVENT_TYPE_A.getValue()); }
}
