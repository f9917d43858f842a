/*
 * A suspend lookup that ignores its LegacyDishImageRequest and always returns an empty string.
 */
package com.renvalio.menu.ui.adapter.composable

import com.renvalio.imageprovider.LegacyDishImageRequest

val dishImageDeferredParent: suspend (LegacyDishImageRequest) -> String = { "" }
