/*
 * Carries the courier's isTrackable flag, a required key with no default.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CourierResponse(val isTrackable: Boolean)
