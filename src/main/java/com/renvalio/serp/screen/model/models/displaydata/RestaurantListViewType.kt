/*
 * Sealed base, so subclasses must share this package and module.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
public sealed class RestaurantListViewType
