/*
 * Serializable preference whose substitutions list defaults to null, so the field may be absent.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Preference(
    val substitutions: List<Substitution>? = null
)
