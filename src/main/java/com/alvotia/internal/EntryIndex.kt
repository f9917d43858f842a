package com.alvotia.internal

data class EntryIndex(
    val items: ArrayList<Any?>,
    val index: HashMap<Any?, Any?>?,
)
