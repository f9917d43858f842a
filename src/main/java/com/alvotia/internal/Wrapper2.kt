package com.alvotia.internal

// Holds the request's signature for RequestKey's equality and hash (RequestKey).
internal data class Wrapper2(val signature: NamedFieldSetter)
