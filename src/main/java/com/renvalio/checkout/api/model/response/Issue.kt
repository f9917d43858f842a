package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A problem the checkout reports (e.g. DATE_OF_BIRTH_REQUIRED); screens match on the code.
 */
@Serializable
data class Issue(
    val code: String
)
