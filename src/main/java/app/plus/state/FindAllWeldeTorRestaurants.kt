/*
 * Payload-free singleton event, sent as a RewardsEvent.
 */
package app.plus.state

import app.plus.RewardsEvent

data object FindAllWeldeTorRestaurants : RewardsEvent
