/*
 * Named setter whose apply stores its ScopedKey in a DeviceInfoBundle's scopedKey field; getName
 * returns the tag given at construction.
 */
package com.alvotia.internal;

public final class HandlerBinding implements NamedFieldSetter {
    public final String tag;
    public final ScopedKey handler;

    public HandlerBinding(String tag, ScopedKey handler) {
        this.tag = tag;
        this.handler = handler;
    }

    @Override
    public final String getName() {
        return tag;
    }

    @Override
    public final void apply(DeviceInfoBundle record) {
        record.scopedKey = handler;
    }
}
