/*
 * Lists the exclusion states sent to and read from the server. SerialName maps each state to its
 * camelCase wire string, and by default an unknown string fails decoding.
 */
package com.privomex.exclusions.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ApiElroRoState {
    @SerialName("inclusionRequested")
    InclusionRequested,

    @SerialName("temporaryExclusion")
    TemporaryExclusion,

    @SerialName("permanentExclusion")
    PermanentExclusion,

    @SerialName("exclusionPeriodExpired")
    ExclusionPeriodExpired,
}
