package com.alvotia.internal

/** RequestConfig's third filter when none is given: it passes every location. */
internal object DefaultCallback : (LocationSnapshot?) -> Boolean {
    override fun invoke(location: LocationSnapshot?): Boolean = true
}
