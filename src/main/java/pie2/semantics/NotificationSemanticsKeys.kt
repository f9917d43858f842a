/*
 * Declares the two custom semantics keys that notificationSemantics writes: "notification-variant"
 * for the NotificationVariant and "notification-position" for the NotificationPosition.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.NotificationPosition
import com.privomex.pie2.components.NotificationVariant

@Immutable
internal object NotificationSemanticsKeys {
    val variantKey =
        SemanticsPropertyKey<NotificationVariant>("notification-variant")
    val positionKey =
        SemanticsPropertyKey<NotificationPosition>("notification-position")
}
