package com.lorrovia.sdk.ubform.utils.ext

import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import mapper.FormModelJsonMapper
import app.targeting.json.JsonMapper
import app.targeting.json.TargetingRuleJsonMapper
import org.json.JSONException
import org.json.JSONObject
import targeting.TargetingRule
import kotlin.reflect.KClass

/**
 * Mappers are looked up by model class, and the map is built once on first access.
 */
@Suppress("UNCHECKED_CAST")
val serializers: Map<KClass<*>, JsonMapper<*>> by lazy {
    mapOf(
        FormModel::class to FormModelJsonMapper,
        TargetingRule::class to TargetingRuleJsonMapper
    )
}

/**
 * Returns the int value for the key or 0 if the key is missing.
 */
@Throws(JSONException::class)
fun JSONObject.intOrZero(name: String): Int {
    // A key that is present but does not hold an int value still throws JSONException.
    return if (has(name)) getInt(name) else 0
}

/**
 * Returns the object value for the key or null if the key is missing.
 */
@Throws(JSONException::class)
fun JSONObject.jsonObjectOrNull(name: String): JSONObject? {
    return if (has(name)) getJSONObject(name) else null
}

@Throws(JSONException::class)
fun JSONObject.stringOrNull(name: String): String? {
    // Only a missing key gives null.
    return if (has(name)) getString(name) else null
}
