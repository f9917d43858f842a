package com.torrevel.sdk.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrevel.sdk.TorrevelConfig
import com.torrevel.sdk.ui.LoadingState
import com.torrevel.sdk.ui.PostPurchaseUiState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import torrevel.core.TorrevelInitializer

/**
 * ViewModel for managing Torrevel benefits data loading and state.
 * 
 * This ViewModel handles:
 * - Loading benefits data from the Torrevel API
 * - Managing loading, success, error, and empty states
 * - Preventing multiple simultaneous requests
 * - Caching data per configuration to avoid redundant API calls
 */
class TorrevelViewModel : ViewModel() {
    
    private val _uiState = MutableStateFlow<PostPurchaseUiState>(PostPurchaseUiState.Loading)
    val uiState: StateFlow<PostPurchaseUiState> = _uiState.asStateFlow()
    
    /**
     * Set when a load starts and kept after its job ends; retry reads this value.
     */
    private val lastConfig = AtomicReference<TorrevelConfig?>(null)
    private var currentLoadingJob: Job? = null
    private val currentCallback = AtomicReference<((LoadingState) -> Unit)?>(null)
    
    /**
     * Serialises loadData calls so that cancelling, the cached-data check and starting a job
     * happen as one step.
     */
    private val loadingMutex = Mutex()
    
    /**
     * Helper function to compare two configurations safely
     * Compares relevant fields of TorrevelConfig
     */
    private fun configsAreEquivalent(config1: TorrevelConfig, config2: TorrevelConfig): Boolean {
        // Equality relies on the equals of ConsumerData and OrderData; fields not listed here
        // never force a reload.
        return config1.trafficSourceNumber == config2.trafficSourceNumber &&
                config1.trafficMediumNumber == config2.trafficMediumNumber &&
                config1.sandbox == config2.sandbox &&
                config1.consumerData == config2.consumerData &&
                config1.orderData == config2.orderData
    }
    
    /**
     * Helper function to check if current data is valid for the given config
     */
    private fun hasValidDataForConfig(config: TorrevelConfig): Boolean {
        val currentConfig = lastConfig.get()
        // Reuse needs both a matching config and VoucherAvailable; a NoVoucher, Error or Loading state always
        // leads to a new load.
        return currentConfig != null && 
               _uiState.value is PostPurchaseUiState.VoucherAvailable && 
               configsAreEquivalent(currentConfig, config)
    }
    
    /**
     * Loads benefits data for the given configuration.
     * 
     * @param config The Torrevel configuration
     * @param onStateChanged Optional callback to notify about state changes
     * @param forceReload Whether to force loading even if data exists for the same config
     */
    suspend fun loadData(
        config: TorrevelConfig,
        onStateChanged: ((LoadingState) -> Unit)? = null,
        forceReload: Boolean = false
    ) {
        loadingMutex.withLock {
            // Store the callback for retry purposes
            currentCallback.set(onStateChanged)
            
            // Cancel existing loading job if any
            currentLoadingJob?.cancel()
            
            // Check if we already have data for the same configuration
            if (!forceReload && hasValidDataForConfig(config)) {
                // This path reports Success only; uiState, lastConfig and the job reference are
                // left untouched.
                onStateChanged?.invoke(LoadingState.Success)
                return
            }
            
            // Store the config and start loading
            lastConfig.set(config)
            // Loading is set inside the lock and before launch, so collectors never see old
            // Content while the new config loads.
            _uiState.value = PostPurchaseUiState.Loading
            onStateChanged?.invoke(LoadingState.Loading)
            
            currentLoadingJob = viewModelScope.launch {
                try {
                    // Any exception thrown while loading becomes an Error state with an
                    // "Unexpected error:" prefix.
                    loadDataInternal(config, onStateChanged)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A null exception message yields the text "Unexpected error: null".
                    val errorMessage = "Unexpected error: ${e.message}"
                    _uiState.value = PostPurchaseUiState.Error(errorMessage)
                    onStateChanged?.invoke(LoadingState.Error(errorMessage))
                } finally {
                    // Only clear the job reference if it still points at this job;
                    // otherwise a new job is already running or will run
                    if (currentLoadingJob === coroutineContext[Job]) {
                        currentLoadingJob = null
                    }
                }
            }
        }
    }
    
    /**
     * Internal method to perform the actual data loading
     */
    private suspend fun loadDataInternal(
        config: TorrevelConfig,
        onStateChanged: ((LoadingState) -> Unit)?
    ) {
        TorrevelInitializer.loadPostPurchaseData(
            config = config,
            trafficSourceNumber = config.trafficSourceNumber,
            trafficMediumNumber = config.trafficMediumNumber,
            sandbox = config.sandbox,
            consumerData = config.consumerData,
            orderData = config.orderData,
            onSuccess = { response ->
                // Check if job was cancelled before updating state
                if (currentLoadingJob?.isCancelled != true) {
                    // Only an empty products list with no banner becomes NoVoucher; anything else,
                    // including a null list, is VoucherAvailable.
                    val isEmpty = isEmptyResponse(response)
                    _uiState.value = if (isEmpty) {
                        PostPurchaseUiState.NoVoucher
                    } else {
                        PostPurchaseUiState.VoucherAvailable(response)
                    }
                    
                    onStateChanged?.invoke(LoadingState.Success)
                }
            },
            onError = { error ->
                // Check if job was cancelled before updating state
                if (currentLoadingJob?.isCancelled != true) {
                    val errorMessage = error.message
                    _uiState.value = PostPurchaseUiState.Error(errorMessage)
                    onStateChanged?.invoke(LoadingState.Error(errorMessage))
                }
            }
        )
    }
    
    /**
     * Non-suspending variant of loadData that launches it in the view model scope
     */
    fun loadDataSync(
        config: TorrevelConfig,
        onStateChanged: ((LoadingState) -> Unit)? = null,
        forceReload: Boolean = false
    ) {
        // Returns at once; the mutex inside loadData still serialises overlapping calls.
        viewModelScope.launch {
            loadData(config, onStateChanged, forceReload)
        }
    }
    
    /**
     * Cleans up resources when ViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        currentLoadingJob?.cancel()
        currentLoadingJob = null
        // Clearing the config and callback makes a later retry do nothing and drops the reference
        // to the caller's lambda.
        lastConfig.set(null)
        currentCallback.set(null)
    }

    /**
     * Retries loading with the last used configuration.
     * If no previous configuration exists, this method does nothing.
     */
    fun retry() {
        val configToRetry = lastConfig.get()
        val callbackToUse = currentCallback.get()
        if (configToRetry != null) {
            // forceReload skips the cached-data check, so a config that already has Content is
            // loaded again.
            loadDataSync(configToRetry, callbackToUse, forceReload = true)
        }
    }
    
    /**
     * Updates the callback for the current ViewModel instance.
     * Safe method for updating callbacks after ViewModel creation.
     */
    fun updateCallback(onStateChanged: ((LoadingState) -> Unit)?) {
        // The stored callback is what retry passes on; a running job keeps the callback it was
        // started with.
        currentCallback.set(onStateChanged)
        
        // Immediately notify the new callback of the current state if we have data
        if (_uiState.value is PostPurchaseUiState.VoucherAvailable && onStateChanged != null) {
            onStateChanged.invoke(LoadingState.Success)
        }
    }
}
