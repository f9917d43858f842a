/*
 * Holds optional form-submission fields and serializes them into a JSONObject with snake_case
 * keys.
 */
package app.feedback

import org.json.JSONObject

class FormSubmission(
    private val appId: String? = null,
    private val formVersion: Int? = null,
    private val data: JSONObject? = null,
    private val metadata: JSONObject? = null,
    private val complete: Boolean? = null,
    private val context: JSONObject? = null,
) {

    /**
     * org.json's put removes a key when its value is null, so unset fields are left out of the
     * object instead of being written as null.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("app_id", appId)
        json.put("form_version", formVersion)
        json.put("data", data)
        json.put("metadata", metadata)
        json.put("complete", complete)
        json.put("context", context)
        return json
    }
}
