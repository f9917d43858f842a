package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Defaults for a payment provider's logo in its fixed box: a small inset so the logo does not
 * touch the box's edges.
 */
object ProviderImageDefaults {
    val ContentPadding: PaddingValues = PaddingValues(2.dp)
}
