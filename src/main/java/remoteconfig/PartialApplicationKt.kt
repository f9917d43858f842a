package remoteconfig

/**
 * Given a function accepting three arguments, apply the second and the third,
 * yielding a function of the first.
 */
fun <A, B, C, D> ((A, B, C) -> D).partialThreeUnary(second: B, third: C): (A) -> D =
    { first -> this(first, second, third) }

/**
 * Given a function accepting fifteen arguments, apply all but the first,
 * yielding a function of the first.
 */
fun <A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P> ((A, B, C, D, E, F, G, H, I, J, K, L, M, N, O) -> P).partialFifteen(
    second: B,
    third: C,
    fourth: D,
    fifth: E,
    sixth: F,
    seventh: G,
    eighth: H,
    ninth: I,
    tenth: J,
    eleventh: K,
    twelfth: L,
    thirteenth: M,
    fourteenth: N,
    fifteenth: O,
): (A) -> P =
    { first -> this(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth, fourteenth, fifteenth) }
