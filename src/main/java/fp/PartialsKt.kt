/*
 * Builds partial application and deferred-call helpers as extensions on plain and suspending
 * function types. Each helper captures the given arguments in a new lambda. The receiver is called
 * only when that lambda is invoked, so nothing runs at creation time. The overloads differ only in
 * which argument positions they fix.
 */
package fp

fun <A, B, C> ((A, B) -> C).partial(a: A): (B) -> C = { b -> this(a, b) }

/**
 * Both partial overloads erase to the same JVM signature, so this gives the second one a distinct
 * JVM name.
 */
@JvmName("partialSecond")
fun <A, B, C> ((A, B) -> C).partial(b: B): (A) -> C = { a -> this(a, b) }

fun <A, B, C> ((A, B) -> C).thunk(a: A, b: B): () -> C = { this(a, b) }

/**
 * The receiver runs again each time the thunk is invoked, always with the same captured argument.
 */
fun <A, B> ((A) -> B).thunk(a: A): () -> B = { this(a) }

// Partial application for suspending function types.
fun <A, B, C, D, E, F> (suspend (A, B, C, D, E) -> F).partialSuspend(a: A): suspend (B, C, D, E) -> F = { b, c, d, e -> this(a, b, c, d, e) }

fun <A, B, C, D, E> (suspend (A, B, C, D) -> E).partialSuspend(a: A, b: B, c: C, d: D): suspend () -> E = { this(a, b, c, d) }

fun <A, B, C, D, E> (suspend (A, B, C, D) -> E).partialSuspend(b: B, c: C, d: D): suspend (A) -> E = { a -> this(a, b, c, d) }

fun <A, B, C> (suspend (A, B) -> C).partialSuspend(a: A): suspend (B) -> C = { b -> this(a, b) }

@JvmName("partialSuspendSecond")
fun <A, B, C> (suspend (A, B) -> C).partialSuspend(b: B): suspend (A) -> C = { a -> this(a, b) }

fun <A, B, C> (suspend (A, B) -> C).partialSuspend(a: A, b: B): suspend () -> C = { this(a, b) }

fun <A, B> (suspend (A) -> B).partialSuspend(a: A): suspend () -> B = { this(a) }

/**
 * Fixes every argument except the first, so the returned function takes only the first.
 */
fun <A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P> ((A, B, C, D, E, F, G, H, I, J, K, L, M, N, O) -> P).partialSpecialCaseFifteen(b: B, c: C, d: D, e: E, f: F, g: G, h: H, i: I, j: J, k: K, l: L, m: M, n: N, o: O): (A) -> P {
    return { a -> this(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o) }
}

fun <A, B, C, D, E, F, G> ((A, B, C, D, E, F) -> G).partialSpecialCaseSix(b: B, c: C, d: D, e: E, f: F): (A) -> G {
    return { a -> this(a, b, c, d, e, f) }
}

fun <A, B, C, D, E, F> ((A, B, C, D, E) -> F).partial(c: C, d: D, e: E): (A, B) -> F {
    return { a, b -> this(a, b, c, d, e) }
}

fun <A, B, C, D, E, F> ((A, B, C, D, E) -> F).partial(b: B, c: C, d: D, e: E): (A) -> F {
    return { a -> this(a, b, c, d, e) }
}

fun <A, B, C, D> ((A, B, C) -> D).partial(b: B, c: C): (A) -> D {
    return { a -> this(a, b, c) }
}

fun <A, B, C, D> ((A, B, C) -> D).partial(c: C): (A, B) -> D {
    return { a, b -> this(a, b, c) }
}
