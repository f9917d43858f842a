// Stand-in for the chat SDK's public poll record (the SDK is not served; the tree's message cache and
// collections name it in this package): a poll's id and when it last changed.
package poll

class PollRecord(val pollId: Long, val updatedAt: Long)
