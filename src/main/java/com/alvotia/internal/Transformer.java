package com.alvotia.internal;

import java.io.IOException;

import org.json.JSONException;

/**
 * Maps one value to another. Implementations cast the input themselves, so a wrong type throws
 * ClassCastException.
 */
public interface Transformer {

    Object transform(Object input) throws IOException, JSONException;
}
