/*
 * Typed wrapper for a partner id string, serialized as the bare string value.
 */
package com.privomex.unified.toprank.domain.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class PartnerId (val value: String)
