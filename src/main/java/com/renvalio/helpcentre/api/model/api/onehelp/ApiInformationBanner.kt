package com.renvalio.helpcentre.api.model.api.onehelp

import kotlinx.serialization.Serializable

/**
 * The help centre's information banner (OneHelpApi.getInformationBanner): shown only when enabled and
 * the message is not blank; the title may be absent.
 */
@Serializable
data class ApiInformationBanner(
    val isEnabled: Boolean,
    val title: String? = null,
    val message: String,
)
