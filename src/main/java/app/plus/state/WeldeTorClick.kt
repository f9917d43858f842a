package app.plus.state

import app.plus.RewardsEvent
import weldetor.WeldeTorState

/**
 * A stamp card was clicked; the view model opens the card's restaurant menu.
 */
data class WeldeTorClick(val weldeTor: WeldeTorState) : RewardsEvent
