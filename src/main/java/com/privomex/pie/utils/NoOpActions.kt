/*
 * Shared do-nothing callback plus an empty-string constant on String's companion.
 */
package com.privomex.pie.utils

val noOpAction: () -> Unit = {}
val String.Companion.EMPTY
    get() = ""
