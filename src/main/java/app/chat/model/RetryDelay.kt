package app.chat.model

/**
 * Delay before the given retry, growing linearly with the retry count.
 */
internal fun Config.retryDelay(retry: Int) = restRetryPolicy.interval * (restRetryPolicy.multiplier * retry)
