package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * ParentIds stays nullable, unlike Description and ImageSources, which read as empty values below.
 */
data class Category(
        @JsonName("Id")
        val id: String,
        @JsonName("Name")
        val name: String,
        @JsonName("Description")
        private val _description: String?,
        @JsonName("Preview")
        val preview: String,
        @JsonName("ItemIds")
        val itemIds: List<String>,
        @JsonName("ImageSources")
        private val _imageSources: List<ImageSource>?,
        @JsonName("ParentIds")
        val parentIds: List<String>?
) {
    val description: String
        get() = _description ?: ""

    val imageSources: List<ImageSource>
        get() = _imageSources ?: emptyList()
}
