/*
 * Key function that ignores its item and always returns null.
 */
package com.renvalio.serp.dishsearch.ui.composable

private object NullKeyFunction : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}
