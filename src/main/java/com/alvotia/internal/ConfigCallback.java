/*
 * Callback interface that receives the ConfigHolder2 once configuration has been loaded.
 */
package com.alvotia.internal;

public interface ConfigCallback {
    void onConfigLoaded(ConfigHolder2 configHolder2);
}
