/*
 * Wraps a feedback form payload in a versioned envelope and converts it to and from a JSON string.
 */
package app.feedback

import org.json.JSONObject

class FeedbackEvent(
    private val version: Int,
    private val type: String = "app_feedback",
    private val subtype: String = "form",
    private val done: Boolean = true,
    private val data: JSONObject,
    val screenshotBase64: String? = null,
) {

    /**
     * Writes the keys data, subtype, type, done and v. The screenshotBase64 field is not written,
     * so it never reaches the JSON string.
     */
    fun toJson(): String {
        val json = JSONObject()
        json.put("data", data)
        json.put("subtype", subtype)
        json.put("type", type)
        json.put("done", done)
        json.put("v", version)
        return json.toString()
    }

    companion object Factory {
        /**
         * Every key is read with a typed getter, which throws JSONException if the key is missing
         * or has the wrong type. After a round trip, the screenshot is null.
         */
        fun fromJson(jsonString: String): FeedbackEvent {
            val json = JSONObject(jsonString)

            val v = json.getInt("v")
            val type = json.getString("type")
            val subtype = json.getString("subtype")
            val done = json.getBoolean("done")
            val data = json.getJSONObject("data")

            return FeedbackEvent(v, type, subtype, done, data)
        }
    }
}
