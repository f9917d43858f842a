/*
 * Holds two nullable booleans, either of which may be absent.
 */
package com.alvotia.internal

data class BooleanPair2(
    val primary: Boolean?,
    val secondary: Boolean?,
)
