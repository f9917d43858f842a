/*
 * Models one help action that Gson reads from JSON, with each property bound to the key in its
 * SerializedName. The nullable private fields are exposed through getters that turn null into an
 * empty list or map. Callers such as dispatch can then pass them on without null checks.
 */
package app.helpcontext.model

import app.helpcentre.query.QueryType
import com.google.gson.annotations.SerializedName
import com.renvalio.helpcentre.api.model.garleren.Metadata

/**
 * Only id, title, type, buttonType, value and action lack defaults, so a Kotlin caller must supply
 * those six.
 */
data class Action2(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("preText") val preText: List<String>? = listOf(),
    @SerializedName("postText") val postText: List<String>? = listOf(),
    @SerializedName("type") val type: ActionType2,
    @SerializedName("buttonType") val buttonType: ButtonVariant,
    @SerializedName("value") val value: String,
    @SerializedName("action") val action: String,
    @SerializedName("department") val department: String? = null,
    @SerializedName("tags") private val _tags: List<String>? = listOf(),
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("buttonEvent") val buttonEvent: ButtonEvent? = null,
    @SerializedName("analyticsEvent") val analyticsEvent: AnalyticEvent? = null,
    @SerializedName("data") private val _data: Map<String, Any>? = emptyMap(),
    @SerializedName("queryTypes") private val _queries: List<QueryType>? = emptyList(),
    @SerializedName("metadata") private val _metadata: List<Metadata>? = emptyList(),
) {
    // Deserialized values may be null; these expose non-null views.
    val tags: List<String> get() = _tags ?: emptyList()

    val data: Map<String, Any> get() = _data ?: emptyMap()

    val queries: List<QueryType> get() = _queries ?: emptyList()

    /**
     * A null metadata list gives an empty map. With duplicate ids the later entry wins, so entries
     * a→1 then a→2 yield {a=2}.
     */
    fun metadataMap() = _metadata?.associate { it.id to it.value } ?: emptyMap()
}
