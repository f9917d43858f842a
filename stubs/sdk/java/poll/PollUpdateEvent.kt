// Stand-in for the chat SDK's public poll update event (the SDK is not served; the tree's channel listeners
// name it in this package): a poll in a channel changed. Its compiled callers only pass it on.
package poll

class PollUpdateEvent
