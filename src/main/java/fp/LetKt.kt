/*
 * Applies the given function to the receiver and returns its result.
 */
package fp

import function.Lambda1

// let
fun <T, R> T.let(function: Lambda1<T, R>): R {
    return function(this)
}
