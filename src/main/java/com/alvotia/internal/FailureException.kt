package com.alvotia.internal

/**
 * A failure whose message is shown to the SDK's caller (no request token yet, SDK disabled).
 */
class FailureException(message: String) : Exception(message)
