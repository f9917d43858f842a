package com.alvotia.internal

data class ListWithFlag(@JvmField val items: ArrayList<*>?, @JvmField val flag: Boolean?)
