package sdk.zendesk

/**
 * Observes a successful operation.
 *
 * @param T indicates a type of success representation that is expected to be passed to the callback.
 */
public fun interface SuccessCallback<T> {
    /**
     * onSuccess callback
     *
     * @param value the successful result
     */
    public fun onSuccess(value: T)
}
