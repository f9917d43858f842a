package com.alvotia.internal

data class ConfigDetailsPair(val config: LocationSnapshot, val details: LocationDetails? = null)
