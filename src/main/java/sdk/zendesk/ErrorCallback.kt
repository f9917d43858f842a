package sdk.zendesk

/**
 * Observes an error occurrence (usually a [Throwable] as an input `E`)
 *
 * @param E defines the type of error that is expected to be passed to callback
 */
public fun interface ErrorCallback<E : Throwable> {
	/**
     * onFailure callback
     *
     * @param error the error occurred while providing the result or processing the data
     */
    public fun onFailure(error: E)
}
