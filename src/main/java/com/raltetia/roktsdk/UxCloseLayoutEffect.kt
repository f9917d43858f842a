/*
 * Stateless singleton that yields the same CloseLayout effect as CloseLayoutEffect.
 */
package com.raltetia.roktsdk

object UxCloseLayoutEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
