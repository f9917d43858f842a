/*
 * Maps the app's component type onto the component type enums of two analytics schema releases.
 * mapComponentTypeV1_0_1 translates types only when the 1.0.1 release is requested.
 * mapNotificationType produces the 1.0.2 type and handles only notifications. Both methods return
 * null instead of throwing when no mapping exists, so callers must handle a null result.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.product.ReleaseV101V102
import app.analytics.component.ComponentType
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextComponentV1_0_2

@StabilityInferred(parameters = 1)
class ContextComponentMapper {

    /**
     * The outer when has no else, so it must name every ReleaseV101V102 value; adding a value
     * stops compilation until a branch is added here.
     */
    fun mapComponentTypeV1_0_1(
        version: ReleaseV101V102,
        type: ComponentType?,
    ): ContextComponentV1_0_1.Type? {
        return when (version) {
            // A null type and any type not listed, such as NOTIFICATION, fall to else and give
            // null.
            ReleaseV101V102.VERSION_1_0_1 -> when (type) {
                ComponentType.ALERT -> ContextComponentV1_0_1.Type.ALERT
                ComponentType.BANNER -> ContextComponentV1_0_1.Type.BANNER
                ComponentType.DIALOG -> ContextComponentV1_0_1.Type.DIALOG
                ComponentType.FORM -> ContextComponentV1_0_1.Type.FORM
                ComponentType.LIST -> ContextComponentV1_0_1.Type.LIST
                ComponentType.HEADER -> ContextComponentV1_0_1.Type.HEADER
                ComponentType.FOOTER -> ContextComponentV1_0_1.Type.FOOTER
                ComponentType.BREADCRUMB -> ContextComponentV1_0_1.Type.BREADCRUMB
                ComponentType.CAROUSEL -> ContextComponentV1_0_1.Type.CAROUSEL
                ComponentType.MAP -> ContextComponentV1_0_1.Type.MAP
                ComponentType.BASKET -> ContextComponentV1_0_1.Type.BASKET
                ComponentType.TOGGLE -> ContextComponentV1_0_1.Type.TOGGLE
                ComponentType.MENU -> ContextComponentV1_0_1.Type.MENU
                ComponentType.TAB -> ContextComponentV1_0_1.Type.TAB
                ComponentType.SIDEBAR -> ContextComponentV1_0_1.Type.SIDEBAR
                ComponentType.BUTTON -> ContextComponentV1_0_1.Type.BUTTON
                ComponentType.SEARCHBAR -> ContextComponentV1_0_1.Type.SEARCHBAR
                else -> null
            }
            // Under 1.0.2 this method gives null for every type; in this class the 1.0.2 type is
            // produced only by mapNotificationType.
            ReleaseV101V102.VERSION_1_0_2 -> null
        }
    }

    /**
     * Only NOTIFICATION maps; null and every other type give null.
     */
    fun mapNotificationType(type: ComponentType?) : ContextComponentV1_0_2.Type? {
        return when (type) {
            ComponentType.NOTIFICATION -> ContextComponentV1_0_2.Type.NOTIFICATION
            else -> null
        }
    }
}
