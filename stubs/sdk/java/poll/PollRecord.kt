// Stand-in for the chat SDK's public poll record (the SDK is not served; the project's message cache
// and collections name it in this package): a poll's id and when it last changed.
package poll

class PollRecord(val pollId: Long, updatedAt: Long) {
    var updatedAt: Long = updatedAt
        private set

    /** Takes an update of this poll that is newer than the record; true when the record changed. */
    fun applyUpdate(event: PollUpdateEvent): Boolean = moveTo(event.pollId, event.updatedAt)

    /** Takes a vote in this poll that is newer than the record; true when the record changed. */
    fun applyVote(event: PollVoteEvent): Boolean = moveTo(event.pollId, event.ts)

    private fun moveTo(eventPollId: Long, at: Long): Boolean {
        if (eventPollId != pollId || at <= updatedAt) return false
        updatedAt = at
        return true
    }
}
