package com.raltetia.core.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/*
 * Stand-in for the ads SDK's view model base (no registry serves the SDK): events in, a view state
 * and one-shot effects out. Only the members its view models use.
 */

abstract class BaseViewModel<Event, State, Effect> : ViewModel() {
    private val _viewState = MutableStateFlow<BaseViewState<State>>(BaseViewState.Empty)
    val viewState: StateFlow<BaseViewState<State>> = _viewState.asStateFlow()

    private val _effect = Channel<Effect>(Channel.BUFFERED)
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    /** An uncaught error of [safeLaunch]'s work becomes the error state. */
    private val errorHandler = CoroutineExceptionHandler { _, throwable -> _viewState.value = BaseViewState.Error(throwable) }

    /** Hands [event] to [handleEvents], in the view model's scope. */
    fun setEvent(event: Event) {
        viewModelScope.launch { handleEvents(event) }
    }

    protected abstract suspend fun handleEvents(event: Event)

    protected fun setSuccessState(state: State) {
        _viewState.value = BaseViewState.Success(state)
    }

    protected fun setEffect(builder: () -> Effect) {
        viewModelScope.launch { _effect.send(builder()) }
    }

    protected fun safeLaunch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(errorHandler, block = block)

    /** As [safeLaunch], but an error is dropped and leaves the state as it is. */
    protected fun safeLaunchWithCatch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch { runCatching { block() } }

    /** Collects [flow]: each value to [onSuccess]; an error of the flow to [onError]. */
    protected suspend fun <T> call(flow: Flow<T>, onSuccess: suspend (T) -> Unit, onError: suspend (Throwable) -> Unit) {
        flow.catch { onError(it) }.collect { onSuccess(it) }
    }
}
