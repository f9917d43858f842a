package app.order

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings are capitalized, unlike the constant names. Keep them exactly as written.
 */
enum class GroupingMode {
    @SerializedName("Group")
    GROUP,

    @SerializedName("None")
    NONE,
}
