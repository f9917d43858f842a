package com.alvotia.internal

import java.util.ArrayList

data class PageResult(
    val items: ArrayList<*>,
    val pageIndex: Int,
    val pageSize: Int,
    val hasMore: Boolean,
)
