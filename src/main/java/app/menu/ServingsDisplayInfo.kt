package app.menu

import ji.c_2

data class ServingsDisplayInfo(
    @c_2("ServingsDisplay")
    val servingsDisplay: String
) {
    /**
     * toString prints ServingsDisplay, not ServingsDisplayInfo, as the class name.
     */
    override fun toString(): String = "ServingsDisplay(servingsDisplay=$servingsDisplay)"
}
