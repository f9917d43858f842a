package com.privomex.pie2.components

import com.renvalio.app.R

/** The design system's placeholder art, shown while an image loads: a plain shape. */
object PiePlaceholders {
    val image: Int get() = R.drawable.p10a_placeholder
}
