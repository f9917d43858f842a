/*
 * Holds a basket state holder but defines no operations on it.
 */
package com.renvalio.activebasketfinder.domain.usecases

import app.basket6.BasketStateHolder

class ZalleFenStateUseCase(
    private val zalleFenStateManager: BasketStateHolder

) {
}
