/*
 * Energy units a menu shows, parsed by Gson from their JSON string names.
 */
package app.menu

import com.google.gson.annotations.SerializedName

enum class EnergyDisplayMode {
    @SerializedName("kcal")
    KCAL,

    @SerializedName("kJ")
    KJ,

    @SerializedName("kcalAndKj")
    KCALANDKJ,

    @SerializedName("none")
    NONE
}
