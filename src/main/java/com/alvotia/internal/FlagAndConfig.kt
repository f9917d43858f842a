/*
 * Value pair of a nullable Boolean flag and a nullable PageResult.
 */
package com.alvotia.internal

data class FlagAndConfig(val flag: Boolean?, val config: PageResult?)
