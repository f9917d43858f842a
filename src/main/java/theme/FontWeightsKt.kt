package theme

import androidx.compose.ui.text.font.FontWeight

/**
 * Regular font weight, backed by [FontWeight.Normal].
 */
fun FontWeight.Companion.Regular(): FontWeight{
    // Returns the same object as FontWeight.Normal, so styles using either weight compare equal.
    return FontWeight.Normal
}
