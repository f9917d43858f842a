package com.alvotia.internal

data class BoolPair(@JvmField val first: Boolean?, @JvmField val second: Boolean?)
