/*
 * Empty marker interface; implementing it adds no methods to a class.
 */
package com.alvotia.internal;

public interface Sentinel {}
