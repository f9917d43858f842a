package com.alvotia.internal

/**
 * A callback handed a finished task's name (ProcessMatcher.source, ScopedCallback's listener): the
 * callers pass CompletionCallback, which queues the name. Declared nowhere; written from its callers.
 */
internal typealias DeferredCallbackQueue = (String) -> Any?
