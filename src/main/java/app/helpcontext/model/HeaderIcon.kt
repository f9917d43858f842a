/*
 * Holds a header icon's name and title, as read from JSON.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HeaderIcon(@SerializedName("name") val name: String, @SerializedName("title") val title: String)
