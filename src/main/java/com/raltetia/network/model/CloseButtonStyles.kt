/*
 * Groups six optional styling property sets for serialization; any set missing from decoded input
 * becomes null instead of failing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
