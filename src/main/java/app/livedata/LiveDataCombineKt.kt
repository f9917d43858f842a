package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/**
 * Zip two LiveData sources, emitting the result of [transform] whenever either updates
 * and both have non-null values.
 */
fun <A, B, T> zipWith2(a: LiveData<A>, b: LiveData<B>, transform: (A, B) -> T): LiveData<T> {
    val result = MediatorLiveData<T>()
    // Each slot holds the latest value of its source. A null from a source blocks output again
    // until that source emits non-null.
    var first: A? = null
    var second: B? = null

    result.addSource(a, Observer { v: A ->
        first = v
        // The captured vars are copied to locals so that the null check can smart-cast them for
        // transform.
        val ia = first
        val ib = second
        // MediatorLiveData calls source observers on the main thread, so setting value directly
        // here is allowed.
        if (ia != null && ib != null) result.value = transform(ia, ib)
    })
    result.addSource(b, Observer { v: B ->
        second = v
        val ia = first
        val ib = second
        if (ia != null && ib != null) result.value = transform(ia, ib)
    })
    return result
}

/** Zip two LiveData sources into a [Pair] stream. */
fun <A, B> zip2(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> =
    zipWith2(a, b) { x, y -> Pair(x, y) }

/**
 * Combine two LiveData sources, emitting a [Pair] of their latest values whenever either
 * updates. Values that have not been received yet are null.
 */
fun <A, B> combine2(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> {
    val result = MediatorLiveData<Pair<A?, B?>>()
    // Ref.ObjectRef starts with element null and lets the shared helper read the slots that the
    // other observer writes.
    val first = Ref.ObjectRef<A?>()
    val second = Ref.ObjectRef<B?>()

    // Emits on every update, the very first included. If a emits 1 before b has any value, the
    // result is Pair(1, null).
    result.addSource(
        a,
        Observer { v: A ->
            first.element = v
            emitPair(result, first, second)
        })
    result.addSource(
        b,
        Observer { v: B ->
            second.element = v
            emitPair(result, first, second)
        })
    return result
}

private fun <A, B> emitPair(
    result: MediatorLiveData<Pair<A?, B?>>,
    first: Ref.ObjectRef<A?>,
    second: Ref.ObjectRef<B?>
) {
    // A new Pair is set on every call, so observers are notified even when it equals the previous
    // one.
    result.value = Pair(first.element, second.element)
}

/**
 * Zip three LiveData sources, emitting the result of [transform] whenever any input changes
 * and all three have values.
 */
fun <A, B, C, T> zipWith3(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    transform: (A, B, C) -> T
): LiveData<T> {
    val result = MediatorLiveData<T>()
    var first: A? = null
    var second: B? = null
    var third: C? = null

    // Each source fills its own slot and then re-checks all three. The last emitted value stays
    // current while any slot is null.
    result.addSource(a, Observer { v: A ->
        first = v
        val ia = first
        val ib = second
        val ic = third
        if (ia != null && ib != null && ic != null) {
            result.value = transform(ia, ib, ic)
        }
    })
    result.addSource(b, Observer { v: B ->
        second = v
        val ia = first
        val ib = second
        val ic = third
        if (ia != null && ib != null && ic != null) {
            result.value = transform(ia, ib, ic)
        }
    })
    result.addSource(c, Observer { v: C ->
        third = v
        val ia = first
        val ib = second
        val ic = third
        if (ia != null && ib != null && ic != null) {
            result.value = transform(ia, ib, ic)
        }
    })
    return result
}

/**
 * Combine three LiveData sources, emitting a [Triple] of their latest values whenever any
 * updates. Values that have not been received yet are null.
 */
fun <A, B, C> combine3(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>
): LiveData<Triple<A?, B?, C?>> {
    val result = MediatorLiveData<Triple<A?, B?, C?>>()
    val first = Ref.ObjectRef<A?>()
    val second = Ref.ObjectRef<B?>()
    val third = Ref.ObjectRef<C?>()

    result.addSource(
        a,
        Observer { v: A ->
            first.element = v
            emitTriple(result, first, second, third)
        })
    result.addSource(
        b,
        Observer { v: B ->
            second.element = v
            emitTriple(result, first, second, third)
        })
    result.addSource(
        c,
        Observer { v: C ->
            third.element = v
            emitTriple(result, first, second, third)
        })
    return result
}

private fun <A, B, C> emitTriple(
    result: MediatorLiveData<Triple<A?, B?, C?>>,
    first: Ref.ObjectRef<A?>,
    second: Ref.ObjectRef<B?>,
    third: Ref.ObjectRef<C?>
) {
    result.value = Triple(first.element, second.element, third.element)
}

/**
 * Zip three LiveData sources into a [Triple] stream.
 * Emits only when all three are non-null.
 */
fun <A : Any, B : Any, C : Any> zipLatest3(
    a: LiveData<A?>,
    b: LiveData<B?>,
    c: LiveData<C?>
): LiveData<Triple<A, B, C>> {
    // After one source goes null, the last complete Triple remains the value until all three are
    // non-null again.
    val result = MediatorLiveData<Triple<A, B, C>>()
    val first = Ref.ObjectRef<A?>()
    val second = Ref.ObjectRef<B?>()
    val third = Ref.ObjectRef<C?>()

    result.addSource(
        a,
        Observer { v: A? ->
            first.element = v
            emitTripleIfReady(first, second, third, result)
        })
    result.addSource(
        b,
        Observer { v: B? ->
            second.element = v
            emitTripleIfReady(first, second, third, result)
        })
    result.addSource(
        c,
        Observer { v: C? ->
            third.element = v
            emitTripleIfReady(first, second, third, result)
        })
    return result
}

/**
 * Zip much like [zipLatest3], but only emits when the FIRST input has a non-null value.
 * The latest values of the other sources are combined with it and may be null.
 */
fun <A : Any, B, C> zipLatest3NonNullFirst(
    a: LiveData<A?>,
    b: LiveData<B?>,
    c: LiveData<C?>
): LiveData<Triple<A, B?, C?>> {
    val result = MediatorLiveData<Triple<A, B?, C?>>()
    val first = Ref.ObjectRef<A?>()
    val second = Ref.ObjectRef<B?>()
    val third = Ref.ObjectRef<C?>()

    result.addSource(
        a,
        Observer { v: A? ->
            first.element = v
            // Only the first value gates output. Updates from b or c also emit once a has a
            // non-null value.
            emitTripleIfFirstReady(first, second, third, result)
        })
    result.addSource(
        b,
        Observer { v: B? ->
            second.element = v
            emitTripleIfFirstReady(first, second, third, result)
        })
    result.addSource(
        c,
        Observer { v: C? ->
            third.element = v
            emitTripleIfFirstReady(first, second, third, result)
        })
    return result
}

/** Internal helper to emit a tuple when a non-null first value is present. */
private fun <A : Any, B, C> emitTripleIfFirstReady(
    first: Ref.ObjectRef<A?>,
    second: Ref.ObjectRef<B?>,
    third: Ref.ObjectRef<C?>,
    result: MediatorLiveData<Triple<A, B?, C?>>
) {
    val a = first.element
    if (a != null) {
        result.value = Triple(a, second.element, third.element)
    }
}

/**
 * Zip and transform five inputs. Emits when any changes and the values of [a], [b], [c]
 * and [e] are non-null; the value of [d] is passed as it is.
 */
fun <A : Any, B : Any, C : Any, D, E : Any, T> zipLatest5(
    a: LiveData<A?>,
    b: LiveData<B?>,
    c: LiveData<C?>,
    d: LiveData<D?>,
    e: LiveData<E?>,
    transform: (A, B, C, D, E) -> T
): LiveData<T> {
    val result = MediatorLiveData<T>()
    val first = Ref.ObjectRef<A?>()
    val second = Ref.ObjectRef<B?>()
    val third = Ref.ObjectRef<C?>()
    val fourth = Ref.ObjectRef<D?>()
    val fifth = Ref.ObjectRef<E?>()

    result.addSource(
        a,
        Observer { v: A? ->
            first.element = v
            emitFiveIfReady(first, second, third, fourth, fifth, result, transform)
        })
    result.addSource(
        b,
        Observer { v: B? ->
            second.element = v
            emitFiveIfReady(first, second, third, fourth, fifth, result, transform)
        })
    result.addSource(
        c,
        Observer { v: C? ->
            third.element = v
            emitFiveIfReady(first, second, third, fourth, fifth, result, transform)
        })
    result.addSource(
        d,
        Observer { v: D? ->
            fourth.element = v
            emitFiveIfReady(first, second, third, fourth, fifth, result, transform)
        })
    result.addSource(
        e,
        Observer { v: E? ->
            fifth.element = v
            emitFiveIfReady(first, second, third, fourth, fifth, result, transform)
        })
    return result
}

/**
 * D has no Any bound, so the cast passes a null fourth value through. If d has not emitted yet,
 * transform receives d = null.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <A : Any, B : Any, C : Any, D, E : Any, T> emitFiveIfReady(
    first: Ref.ObjectRef<A?>,
    second: Ref.ObjectRef<B?>,
    third: Ref.ObjectRef<C?>,
    fourth: Ref.ObjectRef<D?>,
    fifth: Ref.ObjectRef<E?>,
    result: MediatorLiveData<T>,
    crossinline transform: (A, B, C, D, E) -> T
) {
    val a = first.element
    val b = second.element
    val c = third.element
    val d = fourth.element
    val e = fifth.element
    // The fourth value is left out of the check on purpose: a, b, c and e must be non-null, d may
    // be anything.
    if (a != null && b != null && c != null && e != null) {
        result.value = transform(a, b, c, d as D, e)
    }
}

private inline fun <A, B, C> emitTripleIfReady(
    first: Ref.ObjectRef<A?>,
    second: Ref.ObjectRef<B?>,
    third: Ref.ObjectRef<C?>,
    result: MediatorLiveData<Triple<A, B, C>>
) {
    val a = first.element
    val b = second.element
    val c = third.element
    if (a != null && b != null && c != null) {
        result.value = Triple(a, b, c)
    }
}

/**
 * Observes until the first value is delivered, then removes the observer.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    // If the owner is destroyed before a value arrives, LiveData drops the observer and the
    // callback never runs.
    observe(
        owner,
        object : Observer<T> {
            override fun onChanged(value: T) {
                // Removing before calling the callback means a value set from inside the callback
                // is not delivered to it again.
                removeObserver(this)
                observer(value)
            }
        }
    )
}
