/*
 * Holds one page of items of any element type, with nullable pageIndex, pageSize and hasMore.
 */
package com.alvotia.internal

import java.util.ArrayList

internal data class ItemPage(
    val items: ArrayList<*>,
    val pageIndex: Int?,
    val pageSize: Int?,
    val hasMore: Boolean?
)
