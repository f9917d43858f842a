/*
 * Builds a PurchaseStatus.Success from an OrderTracking. createUiModel reads the annotation texts,
 * gets the ETA text from the injected formatter, and builds the taglines and accessibility
 * descriptions through private helpers. The illustration and progress stepper come from the other
 * injected mappers, and the accessibility settings decide how many taglines are shown.
 */
package order.tracking.ui

import app.linkify.FormatArg
import app.linkify.UiText
import app.network.AccessibilitySettings
import app.order.display.EtaTextFormatter
import app.order.display.OrderTrackingAnimationMapper
import app.tracking2.OrderTracking
import purchase.status.R
import purchase.status.model.PurchaseStatus

internal class OrderTrackingUiModelFactory(
  private val progressStepperUiModelFactory: ProgressStepUiMapper,
  private val etaUseCase: EtaTextFormatter,
  private val smallIllustrationUseCase: OrderTrackingAnimationMapper,
  private val accessibility: AccessibilitySettings,
) {

  /**
   * If both are present the result is "tagline: eta", for example "Preparing: 10 min". If only one
   * is present it is used alone, and if neither is present the result is null.
   */
  private fun buildEtaTagline(eta: String?, tagline: String?): UiText? {
    return when {
      eta != null && tagline != null -> {
        UiText.format(
          stringFormat = "%s: %s",
          FormatArg.StringArg(tagline),
          FormatArg.StringArg(eta)
        )
      }

      eta != null || tagline != null -> (eta ?: tagline)?.let { UiText.fromString(it) }
      else -> null
    }
  }

  /**
   * Puts the tagline content-description resource before the status as "label: status". Without a
   * status only the resource text is used, so this never returns null.
   */
  private fun buildStatusTagline(primaryStatus: String?): UiText {
    return primaryStatus?.let {
      UiText.format(
        stringFormat = "%s: %s",
        FormatArg.StringResArg(R.string.purchase_status_tagline_content_description),
        FormatArg.StringArg(primaryStatus)
      )
    } ?: UiText.fromResource(R.string.purchase_status_tagline_content_description)
  }

  /**
   * With animations on, the status comes before the tagline. With them off, only the tagline is
   * kept, or the status when the tagline is null. An empty list becomes null.
   */
  private fun buildTaglines(
    primaryStatus: String?,
    tagline: String?,
    areAnimationsEnabled: Boolean
  ) =
    // When animations are enabled, include all available taglines; otherwise, only the most important one.
    (if (areAnimationsEnabled) listOfNotNull(primaryStatus, tagline) else listOfNotNull(
      tagline ?: primaryStatus
    ))
      .map { UiText.fromString(it) }.ifEmpty { null }

  fun createUiModel(
    orderTracking: OrderTracking,
    shouldDisplayIdBanner: Boolean,
    minutesTillDueDate: Long
  ) = orderTracking.annotations.let { statuses ->
    val tagline = statuses.tagline?.text
    val primaryStatus = statuses.primaryStatus?.text
    // The setting is read on each call, so a change takes effect the next time the model is built.
    val areAnimationsEnabled = accessibility.areAnimationsEnabled()
    val etaText =
      etaUseCase(statuses.eta, minutesTillDueDate, orderTracking.tracking.etaUtc)
    // The ETA description pairs the formatted ETA with the raw tagline text. A null progress step
    // leaves the stepper null.
    PurchaseStatus.Success(
      taglinePrompts = buildTaglines(primaryStatus, tagline, areAnimationsEnabled),
      taglineContentDescription = buildStatusTagline(primaryStatus),
      subStatus = statuses.subStatus?.text?.let { UiText.fromString(it) },
      eta = etaText,
      etaContentDescription = buildEtaTagline(etaText, statuses.tagline?.text),
      smallIllustration = smallIllustrationUseCase(orderTracking),
      shouldDisplayIdBanner = shouldDisplayIdBanner,
      progressStepperUiModel = progressStepperUiModelFactory.toUiState(statuses.progressStep)
    )
  }
}
