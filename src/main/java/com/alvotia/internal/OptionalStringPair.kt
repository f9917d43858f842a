package com.alvotia.internal

/**
 * Pairs two optional strings, each defaulting to null when omitted.
 */
data class OptionalStringPair(val first:String?=null, val second: String?=null)
