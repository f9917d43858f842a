/*
 * Body of the PUT call, encoded as a single JSON field, state.
 */
package com.privomex.exclusions.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiExclusionsRequest(
    val state: ApiElroRoState,
)
