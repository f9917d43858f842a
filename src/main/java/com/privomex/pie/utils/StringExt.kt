package com.privomex.pie.utils

/** The empty string, as `String.emptyString()`. */
fun String.Companion.emptyString(): String = ""
