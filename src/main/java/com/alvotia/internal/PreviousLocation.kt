package com.alvotia.internal

/** The last fix LocationTracker compares a new one with. */
internal class PreviousLocation(@JvmField val location: LocationSnapshot)
