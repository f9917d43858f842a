/*
 * Wraps the image name string of ApiFilter.imageName; kotlinx serialization reads and writes it as
 * a bare string.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ApiFilterImageName(
    val value: String,
)
