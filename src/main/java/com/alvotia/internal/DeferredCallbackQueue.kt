package com.alvotia.internal

/**
 * A callback handed a finished task's name (ProcessMatcher.source, ScopedCallback's listener): the
 * callers pass CompletionCallback, which queues the name.
 */
internal typealias DeferredCallbackQueue = (String) -> Any?
