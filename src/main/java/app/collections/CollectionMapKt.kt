package app.collections

import arrow.core.ListK
import functor.ListFunctor

// Explicit type arguments select the functor's map instead of ListK's own member.
fun <A, B> List<A>.map(arg1: (A) -> B): List<B> =
    mapper.run { ListK(this@map).map<A, B>(arg1) as List<B> }

/**
 * Shared stateless functor instance that supplies the receiver for map above.
 */
val mapper = object : ListFunctor {}
