/*
 * Contract for a countdown whose end time is set and read as a string, and which can be cancelled.
 */
package app.auction

interface AuctionCountdown {
    fun setEndTime(dateTime: String)
    /**
     * May return null, so callers must handle a countdown with no end time.
     */
    fun getEndTime(): String?
    fun cancel()
}
