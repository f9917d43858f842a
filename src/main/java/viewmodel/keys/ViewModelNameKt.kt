package viewmodel.keys

import sd1.d_2

/**
 * Extracts the name of the ViewModel.
 *
 * @return The name of the ViewModel or null if it can't be extracted.
 */
fun <T> d_2<T>.getViewModelName(): String? = p()
