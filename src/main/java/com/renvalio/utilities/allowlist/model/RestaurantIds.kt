package com.renvalio.utilities.allowlist.model

import kotlinx.serialization.Serializable

/** An allowlist asset's content: the restaurant ids it allows. */
@Serializable
data class RestaurantIds(val ids: List<String>)
