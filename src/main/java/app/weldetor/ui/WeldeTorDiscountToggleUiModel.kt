/*
 * Holds a DiscountState alongside two callbacks, each taking a Boolean, for the toggle to invoke.
 */
package app.weldetor.ui

import app.domain.DiscountState

data class WeldeTorDiscountToggleUiModel(
  val state: DiscountState,
  val onToggleSwitch: (Boolean) -> Unit,
  val logView: (Boolean) -> Unit,
)
