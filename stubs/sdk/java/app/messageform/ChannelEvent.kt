// Stand-in for the chat SDK's public thread-info update event (the SDK is not served; the tree's internals
// name it here): the replies of a message changed. Its compiled callers only pass it on.
package app.messageform

class ChannelEvent
