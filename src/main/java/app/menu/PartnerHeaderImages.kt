package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both maps are keyed by plain strings, and this class does no key validation.
 */
data class PartnerHeaderImages(
    @JsonName("Images") val images: Map<String, HeaderImage>,
    @JsonName("DefaultImageRefs") val defaultImageRefs: List<String>,
    @JsonName("ScheduledHeaders") val scheduledHeaders: Map<String, List<ScheduledHeader>>,
)
