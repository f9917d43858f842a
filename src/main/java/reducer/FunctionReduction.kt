/*
 * Applies the stored function to the state after an unchecked cast to InputState.
 */
package reducer

class FunctionReduction<InputState, S>(private val reducer: (InputState) -> S) :
    Reduction<S>() {

    @Suppress("UNCHECKED_CAST")
    fun reduce(state: S): S {
        return reducer(state as InputState)
    }
}
