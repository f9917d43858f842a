package com.alvotia.internal

// Written from its caller (RequestKey): holds the request's signature for RequestKey's equality and hash.
internal data class Wrapper2(val signature: NamedFieldSetter)
