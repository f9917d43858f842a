/*
 * Wraps a menu group id in the 1.0.1 menu context and sends a fixed placeholder instead of an
 * empty id.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextMenuV1_0_1
import app.analytics.product.MenuContext
import app.analytics.product.ReleaseV101

internal class MenuContextMapper() {
    fun buildMenuContext(
        version: ReleaseV101,
        menuGroupId: String
    ): MenuContext = when (version) {
        ReleaseV101.VERSION_1_0_1 -> MenuContext(
            value = ContextMenuV1_0_1(
                id = menuGroupId.ifEmpty { NOT_AVAILABLE_PLACEHOLDER }
            )
        )
    }

    private companion object {
        /**
         * Used only when menuGroupId is empty; a non-empty id is sent unchanged.
         */
        const val NOT_AVAILABLE_PLACEHOLDER = "not_available"
    }
}
