/*
 * Async request that builds a NamedCallback and passes it, or any exception thrown while building
 * it, to ReportWriter.writeSerialized along with the continuation. isSupported returns true
 * unconditionally, and the identifier comes from IdentifierSupplier, computed once on first use
 * and reused by getIdentifier and execute.
 */
package com.alvotia.internal

internal class ResultSuspendFunction(
    private val config: PackageChecker2,
    private val source: LevelSelector,
) : AsyncRequest {
    override fun isSupported(): Boolean = true

    private val identifierValue: String by lazy(IdentifierSupplier)

    override fun getIdentifier(): String = identifierValue

    override fun execute(
        params: RequestParams,
        continuation: RequestContinuation,
    ) {
        ReportWriter.writeSerialized(
            runCatching {
                // The installation id is read from config only when selectLevel returns a value
                // equal to ProviderTypeB.instance; any other level passes null to both
                // InstallationIdHolder and NamedCallback.
                val installationId = if (source.selectLevel() == ProviderTypeB.instance) {
                    config.readValue()
                } else {
                    null
                }
                val policy = UnitLambdaAdapter(InstallationIdHolder(installationId))
                NamedCallback(identifierValue, installationId, policy)
            },
            continuation,
        )
    }
}
