/*
 * Wraps an optional partner id from JSON key id, null by default.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpContextPartner(
    @SerializedName("id")
    var id: String? = null,
)
