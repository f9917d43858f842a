/*
 * Pairs optional display texts for delivery and collection cut-off times.
 */
package com.renvalio.menu.model.mapper

import app.linkify.UiText

data class CutOffTimeInfo(
    val cutOffTimeDelivery: UiText?,
    val cutOffTimeCollection: UiText?,
)
