package com.alvotia.internal

internal class OnFinishedAdapter(private val receiver: SessionReporter) : (Result<RiskAssessment>) -> Unit {
    override fun invoke(result: Result<RiskAssessment>) {
        receiver.onFinished(result)
    }
}
