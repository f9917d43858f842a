package com.privomex.dorlenia.api.engine

/**
 * The error a chat engine returns when a courier chat channel can't be opened; it carries the
 * reason as its message.
 */
class SendbirdGenericException(message: String?) : Exception(message)
