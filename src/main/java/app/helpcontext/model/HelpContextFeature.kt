/*
 * Names a help feature and tags it with a fixed schema identifier.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpContextFeature(
    @SerializedName("name") val name: String?,
) {
    /**
     * Lies outside the constructor, so equals, hashCode and copy ignore it.
     */
    val schemaUri = "iglu:jet.care.helpcentre/cx_feature/jsonschema/1-0-1"
}
