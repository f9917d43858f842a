/*
 * Defines two preview composables that wrap RegionListItem in a Surface, one with the default look
 * and one selected.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import app.phone.region.Region

internal val italyItem: @Composable () -> Unit = {
    Surface {
        RegionListItem(
            item = Region("IT", 39, "Italy (+39)", "🇮🇹"),
        )
    }
}

internal val gbItem: @Composable () -> Unit = {
    Surface {
        // Only this sample passes selected = true.
        RegionListItem(
            item = Region("GB", 44, "Great Britain (+44)", "🇬🇧"),
            selected = true,
        )
    }
}
