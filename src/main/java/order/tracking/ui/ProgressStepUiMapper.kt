package order.tracking.ui

import app.tracking2.AgeVerificationSubmitted
import purchase.status.model.PurchaseStatus

class ProgressStepUiMapper {
  /**
   * Null input gives null. Otherwise the steps are copied unchanged, for example step 2 of 3.
   */
  fun toUiState(progressStep: AgeVerificationSubmitted?): PurchaseStatus.Success.ProgressStepper? {
    return progressStep?.let {
      PurchaseStatus.Success.ProgressStepper(
        progress = it.currentStep,
        total = it.numberOfSteps
      )
    }
  }
}
