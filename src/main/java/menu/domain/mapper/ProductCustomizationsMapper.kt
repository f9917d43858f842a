/*
 * Maps network product customizations to the domain type, turning a null list into an empty one
 * and attaching the conversation id.
 */
package menu.domain.mapper

import app.domain.ProductCustomizations as ProductCustomizations2
import com.renvalio.menu.network.model.ProductCustomizations

fun ProductCustomizations.toCustomizations(
    conversationId: String,
): ProductCustomizations2 {
    return ProductCustomizations2(
        customizations ?: emptyList(),
        conversationId,
    )
}
