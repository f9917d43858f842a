/*
 * Holds the displayed card, which is null by default, plus three independent operation states that
 * all start Idle.
 */
package app.loyalty.state

data class LoyaltyScreenState(
    val model: LoyaltyCard? = null,
    val linkAction: AsyncState<Unit> = AsyncState.Idle,
    val unlinkAction: AsyncState<Unit> = AsyncState.Idle,
    val formValidation: AsyncState<Unit> = AsyncState.Idle,
)
