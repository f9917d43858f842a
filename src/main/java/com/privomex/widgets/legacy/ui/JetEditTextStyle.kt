package com.privomex.widgets.legacy.ui

import androidx.annotation.StyleRes

/**
 * Default style of [JetEditText]: the theme overlay and the hint label's text appearance and
 * colour, used where the layout sets none of them.
 */
@StyleRes
internal fun jetEditTextStyle(): Int = app.resources.R.style.JetEditTextStyle
