/*
 * Holds a nullable list of RecordKey values together with a nullable flag.
 */
package com.alvotia.internal

internal data class ListAndFlagPair(val items: List<RecordKey>?, val flag: Boolean?)
