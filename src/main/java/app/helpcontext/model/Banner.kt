package app.helpcontext.model

import ji.c_2

/**
 * Header and body have no defaults and cannot be null. Body may be empty.
 */
data class Banner(
    @c_2("header")
    val header: String,
    @c_2("body")
    val body: List<String>
)
