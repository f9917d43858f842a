/*
 * Serializable enum of bucketing keys, which has only the AnonUserId constant.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class BucketBy {
    AnonUserId
}
