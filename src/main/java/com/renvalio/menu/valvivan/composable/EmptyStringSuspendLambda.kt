/*
 * Defines a suspend lookup that ignores its request and returns an empty string.
 */
package com.renvalio.menu.valvivan.composable

import com.renvalio.imageprovider.DishImageRequest

private val EmptyStringSuspendLambda: suspend (DishImageRequest) -> String = { _ -> "" }
