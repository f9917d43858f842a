/*
 * Holds one menu category read by Gson from keys such as Id and ItemIds, linking to its items and
 * parent categories by string id.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("Id")
        val id: String,
        @SerializedName("Name")
        val name: String,
        @SerializedName("Description")
        private val _description: String?,
        @SerializedName("Preview")
        val preview: String,
        @SerializedName("ItemIds")
        val itemIds: List<String>,
        @SerializedName("ImageSources")
        private val _imageSources: List<ImageSource>?,
        @SerializedName("ParentIds")
        val parentIds: List<String>?
) {
    /**
     * Returns an empty string when Description was null or absent.
     */
    val description: String
        get() = _description ?: ""

    val imageSources: List<ImageSource>
        get() = _imageSources ?: emptyList()
}
