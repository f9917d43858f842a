/*
 * Gives callers a suspending load() that returns whatever repository.getBranoRo() returns.
 */
package app.orders.usecase2

import branoro.data.BranoRoRepository

class FetchOrdersUseCase(
    private val repository: BranoRoRepository
) {

    suspend fun load() = repository.getBranoRo()
}
