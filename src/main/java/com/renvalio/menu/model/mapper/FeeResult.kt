/*
 * Holds a fee's display text, its label and whether it is free.
 */
package com.renvalio.menu.model.mapper

import app.linkify.UiText

internal data class FeeResult(
    val fee: UiText,
    val label: UiText,
    val isFree: Boolean,
)
