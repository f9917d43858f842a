package com.alvotia.internal

data class CoordinateRecord(@JvmField val column: Double, @JvmField val value: Double, @JvmField val row: Long?)
