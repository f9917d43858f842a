/*
 * Pairs a list of network-model customization entries with a conversation id.
 */
package app.domain

import com.renvalio.menu.network.model.ProductCustomizationsCustomization

data class ProductCustomizations(
    val customizations: List<ProductCustomizationsCustomization>,
    val conversationId: String
)
