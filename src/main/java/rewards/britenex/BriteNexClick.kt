/*
 * Event raised when the exclusive offers banner is clicked, carrying its destination.
 */
package rewards.britenex

import app.plus.RewardsEvent
import app.serp.SerpDestination

data class BriteNexClick(val destination: SerpDestination) : RewardsEvent
