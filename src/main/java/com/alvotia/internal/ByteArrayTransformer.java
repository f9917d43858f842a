package com.alvotia.internal;

import org.json.JSONException;

public final class ByteArrayTransformer implements Transformer {

    public final JsonRecordParser2 callback;

    public ByteArrayTransformer(final JsonRecordParser2 callback) {
        this.callback = callback;
    }

    @Override
    public final Object transform(final Object result) throws JSONException {
        final byte[] array = (byte[]) result;
        return array.length == 0 ? null : callback.invoke(ByteUtils.toJson(array));
    }
}
