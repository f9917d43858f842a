/*
 * Declares three custom semantics keys for a stacked notification, each named with a
 * "stackedNotification-" prefix: one for its StatusTone2 variant, one for its ThumbnailAlignment
 * and one for its ButtonEmphasis. Each key states its value type on the property.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonEmphasis
import com.privomex.pie2.components.StatusTone2
import com.privomex.pie2.components.ThumbnailAlignment

@Immutable
internal object StackedNotificationKeys {

    val variantKey: SemanticsPropertyKey<StatusTone2> =
        SemanticsPropertyKey("stackedNotification-variant")
    val alignmentKey: SemanticsPropertyKey<ThumbnailAlignment> =
        SemanticsPropertyKey("stackedNotification-alignment")
    val emphasisKey: SemanticsPropertyKey<ButtonEmphasis> =
        SemanticsPropertyKey("stackedNotification-emphasis")

}
