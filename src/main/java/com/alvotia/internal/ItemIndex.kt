package com.alvotia.internal

data class ItemIndex(val items: ArrayList<Any?>? = null, val indexMap: LinkedHashMap<Any?, Any?>? = null)
