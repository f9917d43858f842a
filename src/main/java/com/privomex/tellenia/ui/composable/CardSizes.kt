package com.privomex.tellenia.ui.composable

import androidx.compose.ui.unit.dp

/**
 * Object housing the card size constants
 */
internal object CardSizes {

    /** The reference width used for small cards.*/
    internal val smallWidth = 120.dp

    /** The reference width used for large cards.*/
    internal val largeWidth = smallWidth * 4
}
