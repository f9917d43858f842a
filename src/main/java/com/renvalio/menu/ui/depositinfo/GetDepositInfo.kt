/*
 * Exposes the configured deposit info as a cold flow that calls DepositInfoByCountry.get() once
 * per collection and emits that single value.
 */
package com.renvalio.menu.ui.depositinfo

import depositmodel.DepositInfoState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Gets the deposit information.
 */
internal class GetDepositInfo(private val getDepositInfoConfiguration: DepositInfoByCountry) {
    operator fun invoke(): Flow<DepositInfoState> = flow {
        emit(getDepositInfoConfiguration.get())
    }
}
