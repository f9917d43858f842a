/*
 * Named setter whose apply stores its IntLongPair in a DeviceInfoBundle's intLongPair field;
 * getName returns the tag given at construction.
 */
package com.alvotia.internal;

public final class ValueBinding implements NamedFieldSetter {
    public final String tag;
    public final IntLongPair handler;

    public ValueBinding(String tag, IntLongPair handler) {
        this.tag = tag;
        this.handler = handler;
    }

    @Override
    public final void apply(DeviceInfoBundle record) {
        record.intLongPair = handler;
    }

    @Override
    public final String getName() {
        return tag;
    }
}
