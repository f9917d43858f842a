/*
 * Splits on commas and drops empty items and literal "null"; empty input returns null instead of a
 * list.
 */
package com.alvotia.internal

fun parseCsvList(value: String): ArrayList<String>? =
    value.takeIf { it.isNotEmpty() }?.split(",")?.filterTo(ArrayList()) { it.isNotEmpty() && it != "null" }
