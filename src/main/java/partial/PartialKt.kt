package partial

/**
 * Given a function accepting four arguments, apply all of them,
 * yielding a function without arguments.
 */
fun <A,B,C,D,E>((A,B,C,D) -> E).bindFour(first: A, second: B, third: C, fourth: D): () -> E {

    // Nothing runs at bind time. Each call of the returned function invokes the receiver again
    // with the same captured arguments, so side effects and exceptions recur on every call and no
    // result is cached.
    fun inner() = this(first, second, third, fourth)

    // The reference closes over the receiver and all four values, keeping them reachable for as
    // long as the returned function is.
    return (::inner)

}

/**
 * Given a function accepting two arguments, apply the second,
 * yielding a function of the first.
 */
fun <A,B,C>((A,B) -> C).bindRight(second: B): (A) -> C {
    fun inner(first: A): C {
        return this(first, second)
    }
    return (::inner)
}

/**
 * Given a function accepting two arguments, apply both,
 * yielding a function without arguments.
 */
fun <A,B,C>((A,B) -> C).bindTwo(first: A, second: B): () -> C {
    fun inner() : C {
        return this(first, second)
    }
    return (::inner)
}

fun <A,B,C,D,E,F,G,H,I,J,K,L,M,N,O>(suspend (A,B,C,D,E,F,G,H,I,J,K,L,M,N) -> O).bindFourteen(
        a:A, b:B, c:C, d:D, e:E, f:F, g:G, h:H, i:I, j:J, k:K, l:L, m:M, n: N): suspend () -> O {

    // The result is a suspend function, so it can only be called from a coroutine or another
    // suspend function, and suspensions inside the receiver pass straight through.
    suspend fun inner(): O {
        return this(a,b,c,d,e,f,g,h,i,j,k,l,m,n)
    }

    return ::inner

}

fun <A,B,C,D,E,F,G,H,I,J,K,L,M,N>(suspend (A,B,C,D,E,F,G,H,I,J,K,L,M) -> N).bindThirteen(
        a:A, b:B, c:C, d:D, e:E, f:F, g:G, h:H, i:I, j:J, k:K, l:L, m:M): suspend () -> N {

    suspend fun inner(): N {
        return this(a,b,c,d,e,f,g,h,i,j,k,l,m)
    }

    return ::inner

}

fun <A,B,C,D,E,F,G,H,I,J,K>(suspend (A,B,C,D,E,F,G,H,I,J) -> K).suspendBindThree(
                                            first: A, second: B, third: C) : suspend( D,
                                            E,
                                            F,
                                            G,
                                            H,
                                            I,
                                            J) -> K {

    // The caller supplies the remaining seven arguments in order, and the three bound values
    // always come first.
    suspend fun inner(d:D, e:E, f:F, g:G, h:H, i:I, j:J) :K
            = this(first, second, third, d,e,f,g, h, i, j)

    return ::inner
}

fun <A,B,C,D,E,F,G,H,I,J>(suspend (A,B,C,D,E,F,G,H,I) -> J).suspendBindTwo(
                                        first: A, second: B) : suspend(C,
                                        D,
                                        E,
                                        F,
                                        G,
                                        H,
                                        I) -> J {
    suspend fun inner(c:C, d:D, e:E, f:F, g:G, h:H, i:I) :J
            = this(first, second, c, d, e, f, g, h, i)
    return ::inner
}

fun <A,B,C,D,E,F,G>(suspend (A,B,C,D,E,F) -> G).suspendBindOne(
                                  first: A) : suspend(B,
                                  C,
                                  D,
                                  E,
                                  F) -> G {
    suspend fun inner(b:B, c:C, d:D, e:E, f:F) :G
            = this(first, b, c, d, e, f)
    return ::inner

}

fun <A,B,C,D,E,F,G>(suspend (A,B,C,D,E,F) -> G).suspendBindFour(
                                   third: C,
                                   fourth: D,
                                   fifth: E,
                                   sixth: F) : suspend(A,
                                   B) -> G {
    suspend fun inner(a: A, b:B) :G
            = this(a, b, third, fourth, fifth, sixth)
    return ::inner

}

fun <A,B,C,D,E>(suspend (A,B,C,D) -> E).suspendBindThird(
                                afterPrefix: C) : suspend(
                                A,
                                B,
                                D) -> E {
    // The bound value fills the third slot, and the caller's third argument becomes the original
    // fourth. For example, calling (a, b, d) runs this(a, b, afterPrefix, d).
    suspend fun inner(a: A, b:B, d:D) :E
            = this(a, b, afterPrefix, d)
    return ::inner
}

/**
 * Given a function accepting four arguments, apply the third and fourth,
 * yielding a suspended function.
 */
fun <A,B,C,D,E>(suspend (A,B,C,D) -> E).suspendBindPair(
                               postfix: C,
                               last: D) : suspend(A,
                               B) -> E {
    suspend fun inner(a: A, b:B) :E
            = this(a, b, postfix, last)
    return ::inner
}

/**
 * Given a function accepting three arguments, apply the first two,
 * yielding a suspended function.
 */
fun <A,B,C,D>(suspend (A,B,C) -> D).suspendBindLeadingPair(
                                    first: A,
                                    afterPrefix: B) : suspend(C) -> D {
    suspend fun inner(c: C) : D = this(first, afterPrefix, c)
    return ::inner
}

/**
 * Given a function accepting three arguments, apply the middle one,
 * yielding a suspended function.
 */
fun <A,B,C,D>(suspend (A,B,C) -> D).suspendBindMiddleOfThree(
                                    beforePostfix: B) : suspend(A, C) -> D {
    // For example, calling (a, c) runs this(a, beforePostfix, c).
    suspend fun inner(a: A, c: C) : D = this(a, beforePostfix, c)
    return ::inner
}

/**
 * Given a function accepting two arguments, apply the first,
 * yielding a suspended function.
 */
fun <A,B,C>(suspend (A,B) -> C).suspendBindFirstOfTwo(
                                 first: A) : suspend(B) -> C {
    suspend fun inner(b: B) :C
            = this(first, b)
    return ::inner
}

/**
 * Given a function accepting two arguments, apply the second,
 * yielding a suspended function.
 */
fun <A,B,C>(suspend (A,B) -> C).suspendBindSecondOfTwo(
                                 second: B) : suspend(A) -> C {
    suspend fun inner(a: A) :C
            = this(a, second)
    return ::inner
}

/**
 * Given a function accepting two arguments, apply both,
 * yielding a suspended function.
 */
fun <A,B,C>(suspend (A,B) -> C).suspendBindLeadingPairOfThree(
                                         a:A, b:B) : suspend() -> C {

    // Both arguments are fixed, so every call repeats this(a, b) with the same values.
    suspend fun inner(): C {
        return this(a, b)
    }
    return ::inner
}

/**
 * Given a function accepting one argument, apply it,
 * yielding a suspended function.
 */
fun <A, B>(suspend (A) -> B).suspendBindOnly(
                          a: A) : suspend() -> B {
    suspend fun inner(): B {
        return this(a)
    }
    return ::inner
}
