/*
 * Private lambda that reads StringTable.lookupString.value anew on every call.
 */
package com.alvotia.internal

@Suppress("UNUSED")
private val lookupStringSupplier = { StringTable.lookupString.value }
