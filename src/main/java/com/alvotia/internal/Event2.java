/*
 * Marker interface for the events that EventBus routes by their runtime class.
 */
package com.alvotia.internal;

public interface Event2 {
}
