package viewmodel.keys

import com.sebaslogen.resaca.t_2

import sd1.d_2

/**
 * Constructs a canonical key for the ViewModel class.
 *
 * @param key A name for the ViewModel instances.
 * @return The canonical key.
 * @throws IllegalArgumentException if no name can be extracted for the ViewModel class.
 */
fun <T> d_2<T>.canonicalKey(key: String): String {
    // Fails with IllegalArgumentException when no name can be extracted, so a key is never built
    // from a null name.
    val name: String = requireNotNull(getViewModelName()) {
        "Local and anonymous classes can not be ViewModels"
    }
    // Name and key are joined with a colon, e.g. name "Foo" and key "k" give "Foo:k".
    return "$name:$key"
}

/**
 * Constructs a canonical key from an internal key and an external key.
 *
 * @param internalKey A key associated with this ViewModel.
 * @param externalKey A key associated with the owner of this ViewModel.
 * @return The canonical key.
 */
internal fun <T> d_2<T>.getCanonicalNameKey(internalKey: String, externalKey: Any?): String {
    return canonicalKey(t_2.a(internalKey, externalKey))
}
