package com.alvotia.internal

/** RequestConfig's third filter when none is given: it passes every location. Written from its caller. */
internal object DefaultCallback : (LocationSnapshot?) -> Boolean {
    override fun invoke(location: LocationSnapshot?): Boolean = true
}
