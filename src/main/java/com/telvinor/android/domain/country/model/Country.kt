package com.telvinor.android.domain.country.model

/** The user's country as the support screens read it: its ISO code and support e-mail address. */
data class Country(
    val isoCode: String,
    val customerSupportEmail: String,
)
