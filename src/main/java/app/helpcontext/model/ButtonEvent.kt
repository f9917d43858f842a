package app.helpcontext.model

import ji.c_2

/**
 * All four fields default to null, so ButtonEvent() with no arguments is valid.
 */
data class ButtonEvent(
    @c_2("category") val category:String? = null,
    @c_2("action") val action:String? = null,
    @c_2("label") val label:String? = null,
    @c_2("value") val value:String? = null
)
