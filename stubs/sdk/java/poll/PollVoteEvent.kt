// Stand-in for the chat SDK's public poll vote event (the SDK is not served; the tree's channel listeners
// name it in this package): someone voted in a poll of a channel. Its compiled callers only pass it on.
package poll

class PollVoteEvent
