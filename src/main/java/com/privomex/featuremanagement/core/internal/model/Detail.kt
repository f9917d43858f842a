/*
 * Sealed evaluation detail whose single variant, IdHashDetail, holds a BucketBy, a prefix and a
 * list of Rule.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal sealed class Detail {
    @Serializable
    data class IdHashDetail(
        val bucketBy: BucketBy,
        val prefix: String,
        val rules: List<Rule>
    ) : Detail()
}
