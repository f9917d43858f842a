package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 *  ETA for delivery in minutes.
 */
@Serializable
@JvmInline
public value class ApiEtaMinutes(public val value: Int)
