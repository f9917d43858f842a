package function

/**
 * A one-argument function: another name for Kotlin's function type ` -> R`.
 */
typealias Lambda1<P1, R> = (P1) -> R

/** A four-argument function: ` -> R`. */
typealias Lambda4<P1, P2, P3, P4, R> = (P1, P2, P3, P4) -> R

/** Lets callers write `Lambda1 { x -> … }` (a function type has no constructor of its own). */
fun <P1, R> Lambda1(block: (P1) -> R): Lambda1<P1, R> = block
