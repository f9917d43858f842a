// Stand-in for the chat SDK's public message base (the SDK is not served; the tree holds its message kinds
// and internals under app.messageform, which name it there). Its compiled callers (the channel handlers)
// only pass messages on, so it has no members yet; they come with the callers that read them.
package app.messageform

/** A message in a chat channel. */
abstract class BaseMessage
