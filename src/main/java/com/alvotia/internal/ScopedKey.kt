package com.alvotia.internal

data class ScopedKey(val key: HttpRequestConfig?, val coordinateRecord: CoordinateRecord?)
