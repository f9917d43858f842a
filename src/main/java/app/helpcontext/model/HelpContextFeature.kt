package app.helpcontext.model

import ji.c_2

data class HelpContextFeature(
    @c_2("name") val name: String?,
) {
    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode and copy.
     */
    val schemaUri = "iglu:jet.care.helpcentre/cx_feature/jsonschema/1-0-1"
}
