// Stand-in for the chat SDK's public emoji container (the SDK is not served; the project's handlers name it):
// the app's emoji categories, built from the server's answer, whose JSON it keeps. Its callers only pass it on.
package emoji

import com.google.gson.JsonObject

class EmojiContainer(val json: JsonObject)
