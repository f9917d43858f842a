/*
 * Builds an AwsMqttEnvironment from the country and the consumer session. The market comes from
 * MarketByCountry, the region is derived from that market, and the stage is derived from the
 * session.
 */
package app.aws.environment

import app.aws.environment.AwsMqttEnvironment.AwsMarket
import app.aws.environment.AwsMqttEnvironment.AwsStage
import app.environment.ConsumerSession
import app.environment.ConsumerSession.*

class AwsMqttEnvironmentResolver(
    private val environment: ConsumerSession,
    private val marketConfig: MarketByCountry,
) : AwsEnvironmentSource {
    override fun getEnvironment(): AwsMqttEnvironment {
        val market = marketConfig.get()
        val region = market.regionFor()
        val stage = environment.toStage()

        return AwsMqttEnvironment(
            region = region,
            stage = stage,
            market = market,
        )
    }
}

/**
 * The UK market maps to eu-west-1 and EU to eu-central-1.
 */
private fun AwsMarket.regionFor(): String = when (this) {
    AwsMarket.UK -> "eu-west-1"
    AwsMarket.EU -> "eu-central-1"
}

private fun ConsumerSession.toStage(): AwsStage = when (this) {
    LIVE -> AwsStage.PROD
    STAGING, UK_STAGING, STAGING_QA55 -> AwsStage.STAGING
    // The listed QA sessions and any session not named above all resolve to QA. Only LIVE gives
    // PROD.
    QA_KIEV, QA50, QA1, QA32,
    QA53, QA_EUC1_PDV_QA_1,
    -> AwsStage.QA

    else -> AwsStage.QA
}
