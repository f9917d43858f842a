/*
 * Gson-mapped threshold amount; the property value reads the JSON key Threshold.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class Threshold(
    @SerializedName("Threshold")
    var value: Double = 0.0
)
