package tracking

/**
 * An analytics event sent under [schema], with an optional [payload] and the context entities
 * that go with it. Interceptors and subclasses may add to [contexts] before it is tracked.
 */
open class SelfDescribingEvent<T>(
    val schema: String,
    val payload: T? = null,
    var contexts: List<SelfDescribing> = emptyList(),
)
