package com.alvotia.internal

/** The last fix LocationTracker compares a new one with. Declared nowhere; written from its caller. */
internal class PreviousLocation(@JvmField val location: LocationSnapshot)
