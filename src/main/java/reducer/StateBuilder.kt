/*
 * Factories for Reduction results: reduce and mapTo wrap a function in FunctionReduction, while
 * unchanged returns the shared Unchanged object.
 */
package reducer

class StateBuilder<InputState : Any>(val snapshot: InputState) {

    fun reduce(reducer: (InputState) -> InputState): Reduction<InputState> = FunctionReduction(reducer)

    fun <S> unchanged(): Reduction<S> = Unchanged

    fun <S> mapTo(reducer: (InputState) -> S): Reduction<S> = FunctionReduction(reducer)
}
