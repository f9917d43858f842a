package com.alvotia.internal

data class TwoPartKey(@JvmField val request: HttpRequestConfig?, @JvmField val address: LocationDetails?)
