/*
 * Immutable value holding four nullable untyped lists, a label and two optional integers, with
 * data-class equality and copy.
 */
package com.alvotia.internal

import java.util.ArrayList

internal data class ScanSnapshot(
    val names: ArrayList<*>?,
    val values: ArrayList<*>?,
    val tags: ArrayList<*>?,
    val items: ArrayList<*>?,
    val label: String?,
    val count: Int?,
    val limit: Int?,
)
