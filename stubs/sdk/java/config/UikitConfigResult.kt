// Stand-in for the chat SDK's public UIKit configuration result (the SDK is not served; ChatManager builds it
// from the server's answer and its handler passes it on). It keeps the answer's JSON.
package config

import com.google.gson.JsonObject

class UikitConfigResult(val json: JsonObject)
