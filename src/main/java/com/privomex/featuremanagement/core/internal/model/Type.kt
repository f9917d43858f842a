/*
 * Serializable enum of kinds whose single constant is IdHash.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class Type {
    IdHash
}
