// Stand-in for the chat SDK's public poll update event (the SDK is not served; the tree's channel listeners
// name it in this package): a poll in a channel changed.
package poll

class PollUpdateEvent(val pollId: Long)
