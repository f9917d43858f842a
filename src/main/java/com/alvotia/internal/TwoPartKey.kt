package com.alvotia.internal

data class TwoPartKey(@JvmField val request: GenericRequest?, @JvmField val address: LocationDetails?)
