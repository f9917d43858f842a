/*
 * A suspend lookup that ignores its DishImageRequest and always returns an empty string.
 */
package com.renvalio.menu.ui.adapter.composable

import com.renvalio.imageprovider.DishImageRequest

val dealImageParentSecond: suspend (DishImageRequest) -> String = { "" }
