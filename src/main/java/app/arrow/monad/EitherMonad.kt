/*
 * Exposes one shared EitherMonad instance, typed over Any.
 */
package app.arrow.monad

import app.arrow.extensions.EitherMonad

val instance: EitherMonad<Any> = object : EitherMonad<Any> {}
