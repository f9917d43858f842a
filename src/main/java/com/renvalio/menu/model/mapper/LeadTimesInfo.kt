/*
 * Holds the optional first-available delivery and collection texts for display.
 */
package com.renvalio.menu.model.mapper

import app.linkify.UiText

data class LeadTimesInfo(
    val deliveryLeadTime: UiText?,
    val collectionLeadTime: UiText?,
)
