/*
 * Holds two nullable strings as a single data-class value.
 */
package com.alvotia.internal

internal data class StringPair5(val first: String?, val second: String?)
