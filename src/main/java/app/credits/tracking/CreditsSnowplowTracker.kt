/*
 * Turns the credits UI model into analytics events and hands each one to the injected event
 * tracker. Expand and close carry no context, view sends one credit context per option, toggle
 * describes the matching option, and error reports model-wide totals plus an optional error. The
 * class is also a () -> String that returns a fixed tracker name.
 */
package app.credits.tracking

import app.landavel.BriroTixCreditOption
import app.landavel.LandaVelUiModel
import app.landavel.PaymentMethodType
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0
import com.privomex.analytics.model.fint.pay.ContextCreditV1_0_0.CreditToggle
import com.renvalio.analytics.tracker.JetEventTracker

internal class CreditsSnowplowTracker(
	private val eventTracker: JetEventTracker,
) : () -> String {
	private val nameSupplier: () -> String = { "PaymentsYourCreditsSnowplowTracker" }

	override fun invoke(): String = nameSupplier()

	// First credit option of the given type and choice, if any.
	private fun findCredit(uiModel: LandaVelUiModel, creditType: PaymentMethodType, choiceId: String?): BriroTixCreditOption? =
		uiModel.creditOptions.firstOrNull { it.type == creditType && it.choiceId == choiceId }

	/**
	 * ON only when an option was found and is applied; a missing option counts as OFF.
	 */
	private fun toggleOf(creditOption: BriroTixCreditOption?): CreditToggle =
		if (creditOption != null && creditOption.applied) CreditToggle.ON else CreditToggle.OFF

	public fun trackExpand() {
		eventTracker.trackEvent(CreditsExpandEvent())
	}

	public fun trackClose() {
		eventTracker.trackEvent(CreditsModalCloseEvent())
	}

	public fun trackView(uiModel: LandaVelUiModel) {
		val creditContexts = uiModel.creditOptions.map {
			ContextCreditV1_0_0(it.appliedAmount, it.availableBalance, it.type.toTrackingName())
		}
		eventTracker.trackEvent(CreditsModalViewEvent(creditContexts))
	}

	public fun trackToggle(creditType: PaymentMethodType, uiModel: LandaVelUiModel, choiceId: String?) {
		// If no option matches both type and choiceId, amount and balance are sent as null and the
		// toggle as OFF, but the type name is still reported.
		val credit = findCredit(uiModel, creditType, choiceId)
		val appliedAmount = credit?.appliedAmount
		val availableBalance = credit?.availableBalance
		val toggle = toggleOf(credit)
		eventTracker.trackEvent(
			CreditToggleSelectEvent(
				ContextCreditV1_0_0(appliedAmount, availableBalance, creditType.toTrackingName(), toggle),
			),
		)
	}

	public fun trackError(uiModel: LandaVelUiModel, errorMessage: String? = null) {
		// Uses totals from the whole model rather than from one option; type and toggle are null,
		// and empty warning text is sent as null.
		val creditContext = ContextCreditV1_0_0(
			uiModel.appliedAmount,
			uiModel.landaVelTotalBalance,
			null,
			null,
			uiModel.warningMessage?.displayText?.takeIf { it.isNotEmpty() },
		)
		val errorContext = errorMessage?.let { ContextErrorV1_0_0(it) }
		eventTracker.trackEvent(CreditsViewEvent(creditContext, errorContext))
	}
}
