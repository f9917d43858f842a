package com.alvotia.internal;

public final class ReceiverType extends NamedHolder {
    public static final ReceiverType INSTANCE = new ReceiverType();

    public ReceiverType() {
        super((String) StringTable.RECEIVER_TYPE_NAME.getValue());
    }
}
