package app.render

/**
 * Renders by applying a transformation to the current state.
 */
interface StateRenderer<T> {
    /**
     * Applies a transformation to the current state.
     *
     * @param renderingUpdate Transformation function that receives the current state and returns the new state.
     */
    fun render(renderingUpdate: T.() -> T)
}
