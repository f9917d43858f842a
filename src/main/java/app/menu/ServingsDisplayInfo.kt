package app.menu

import com.google.gson.annotations.SerializedName

data class ServingsDisplayInfo(
    @SerializedName("ServingsDisplay")
    val servingsDisplay: String
) {
    /**
     * toString prints ServingsDisplay, not ServingsDisplayInfo, as the class name.
     */
    override fun toString(): String = "ServingsDisplay(servingsDisplay=$servingsDisplay)"
}

/**
 * The NumberOfServings object of variations and modifiers has the same shape ({"ServingsDisplay": …}).
 */
typealias NumberOfServings = ServingsDisplayInfo
