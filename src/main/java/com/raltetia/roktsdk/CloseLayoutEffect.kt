/*
 * Stateless singleton factory yielding the CloseLayout effect on every invocation.
 */
package com.raltetia.roktsdk

object CloseLayoutEffect : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect = RoktSdkContract.Effect.CloseLayout
}
