/*
 * Callback that receives a boolean outcome together with a list of strings.
 */
package com.alvotia.internal;

import java.util.List;

public interface BooleanListCallback {
    void onResult(boolean result, List<String> items);
}
