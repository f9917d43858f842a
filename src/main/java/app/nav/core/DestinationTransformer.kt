package app.nav.core

import function.Lambda1

/**
 * Small helper interface for transforming one [Destination] into another.
 *
 * Implementations decide how to map between them.
 */
interface DestinationTransformer<
        FROM : Destination,
        TO : Destination
> : Lambda1<FROM, TO> {
    // Maps one destination to another, alongside the Lambda1 this interface extends.
    fun transform(from: FROM): TO

    /** Calling the transformer as a function is the same as [transform]. */
    override fun invoke(from: FROM): TO = transform(from)
}
