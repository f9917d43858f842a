// Stand-in for the chat SDK's public emoji container (the SDK is not served; the tree's handlers name it):
// the app's emoji categories. Its callers only pass it on.
package emoji

class EmojiContainer
