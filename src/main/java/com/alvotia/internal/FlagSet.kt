/*
 * Holds ten Boolean flags and one Int count, all nullable, as a value type with data-class
 * equality and copy.
 */
package com.alvotia.internal

internal data class FlagSet(
    val enabledA: Boolean?,
    val enabledB: Boolean?,
    val enabledC: Boolean?,
    val enabledD: Boolean?,
    val enabledE: Boolean?,
    val enabledF: Boolean?,
    val enabledG: Boolean?,
    val enabledH: Boolean?,
    val enabledI: Boolean?,
    val countValue: Int?,
    val enabledJ: Boolean?,
)
