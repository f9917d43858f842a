/*
 * Empty marker interface that adds no methods or state.
 */
package com.alvotia.internal;

public interface Tagged {
}
