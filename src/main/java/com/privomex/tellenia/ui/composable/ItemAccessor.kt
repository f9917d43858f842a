package com.privomex.tellenia.ui.composable

import function.Lambda1

// Content type lookup for a list of items; every item has a null content type.
class ItemAccessor(private val items: List<Any?>) : Lambda1<Any?, Any?> {

  fun invoke(i: Int): Any? {
    // Indexing still throws IndexOutOfBoundsException for an out-of-range index.
    items[i]
    return null
  }

  override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
}
