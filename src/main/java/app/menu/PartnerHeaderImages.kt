/*
 * Holds header images keyed by string, a list of default image reference strings, and string-keyed
 * lists of ScheduledHeader entries, all mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class PartnerHeaderImages(
    @SerializedName("Images") val images: Map<String, HeaderImage>,
    @SerializedName("DefaultImageRefs") val defaultImageRefs: List<String>,
    @SerializedName("ScheduledHeaders") val scheduledHeaders: Map<String, List<ScheduledHeader>>,
)
