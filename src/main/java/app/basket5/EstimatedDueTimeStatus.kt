/*
 * Pairs a required label with optional text, countdown off by default.
 */
package app.basket5

import app.linkify.UiText

data class EstimatedDueTimeStatus(
  val estimatedDueTimeLabel: UiText,
  val estimatedDueTimeText: UiText? = null,
  val isCountdown: Boolean = false,
)
