package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.combine2
import app.livedata.combine3
import app.livedata.zipWith3

/**
 * Tuple forms of the app.livedata combiners that the menu screens use.
 * combine/merge: emit the latest values on every update (null until a source has emitted);
 * zip: emit only once every source has a value.
 */
fun <A, B> combineToPair(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> = combine2(a, b)

fun <A, B, C> combineToTriple(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
    combine3(a, b, c)

fun <A, B> mergeToPair(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> = combine2(a, b)

fun <A, B, C> mergeToTriple(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
    combine3(a, b, c)

fun <A, B, C> zipToTriple(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> =
    zipWith3(a, b, c) { x, y, z -> Triple(x, y, z) }

fun <A, B, C> zip3(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> = zipToTriple(a, b, c)

/** The group basket from the display basket, the basket and the menu (each may not have emitted yet). */
fun <A, B, C, T> combineGroupBasket(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    transform: (A?, B?, C?) -> T,
): LiveData<T> {
    val result = MediatorLiveData<T>()
    val update = { result.value = transform(a.value, b.value, c.value) }
    result.addSource(a) { update() }
    result.addSource(b) { update() }
    result.addSource(c) { update() }
    return result
}

/** The group order menu from the menu and its override (each may not have emitted yet). */
fun <A, B, T> combineGroupMenu(a: LiveData<A>, b: LiveData<B>, transform: (A?, B?) -> T): LiveData<T> {
    val result = MediatorLiveData<T>()
    val update = { result.value = transform(a.value, b.value) }
    result.addSource(a) { update() }
    result.addSource(b) { update() }
    return result
}

/**
 * The display basket: rebuilt from the receiver (cross-sells) and the four other sources once
 * the receiver and the display basket have values; the others are passed as they are.
 */
fun <A, B, C, D, E, T> LiveData<A>.combineDisplayBasketData(
    b: LiveData<B>,
    c: LiveData<C>,
    d: LiveData<D>,
    e: LiveData<E>,
    transform: (A, B, C?, D?, E?) -> T,
): LiveData<T> {
    val result = MediatorLiveData<T>()
    val update = {
        val va = value
        val vb = b.value
        if (va != null && vb != null) result.value = transform(va, vb, c.value, d.value, e.value)
    }
    result.addSource(this) { update() }
    result.addSource(b) { update() }
    result.addSource(c) { update() }
    result.addSource(d) { update() }
    result.addSource(e) { update() }
    return result
}
