/*
 * Gives read-only access to the end time held by dateTimeSelectionRepository.
 */
package datetime.picker

import app.auction.AuctionCountdown

class SelectedDateTimeProvider(
    private val dateTimeSelectionRepository: AuctionCountdown
) {

    /**
     * Returns selected fulfilment time
     */
    fun getSelectedTime(): String? = dateTimeSelectionRepository.getEndTime()
}
