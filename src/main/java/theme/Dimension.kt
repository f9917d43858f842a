package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * The internal constructor means only this module can create new dimension values.
 */
@Immutable
class Dimension internal constructor(val value: Dp) {
    /** The same dp value, under the name most callers read. */
    val size: Dp get() = value
}
