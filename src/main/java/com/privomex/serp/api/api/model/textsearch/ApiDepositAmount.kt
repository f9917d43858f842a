/*
 * Inline value class wrapping an Int, serialized as the bare Int.
 */
package com.privomex.serp.api.api.model.textsearch

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiDepositAmount(val value: Int)
