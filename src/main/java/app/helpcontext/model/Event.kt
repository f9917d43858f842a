/*
 * Wraps an optional dataLayer map of arbitrary values read from JSON.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class Event(@SerializedName("dataLayer") var dataLayer: Map<String, Any>?)
