/*
 * Callback interface invoked with an Initializer state when an event occurs.
 */
package com.alvotia.internal;

public interface EventCallback {
    void onEvent(Initializer state);
}
