/*
 * Pairs a required list with an optional second list, both of unchecked element type.
 */
package com.alvotia.internal

internal data class ListPairHolder(
    val firstList: ArrayList<*>,
    val secondList: ArrayList<*>?,
)
