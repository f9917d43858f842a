/*
 * Serializable wrapper that holds a list of brand entries.
 */
package app.brands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.eltero.android.internal.rest.model.BrandsDto")
data class BrandsDto(
    val brands: List<BrandDto>
)
