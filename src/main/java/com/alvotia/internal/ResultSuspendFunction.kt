package com.alvotia.internal

class ResultSuspendFunction(
    private val config: PackageChecker2,
    private val source: LevelSelector,
) : RelativeVariant {
    override val isSupported: Boolean
        get() = true

    override val identifier: String by lazy(IdentifierSupplier.instance)

    override fun execute(
        params: RequestParams,
        continuation: RequestContinuation,
    ) {
        writeSerialized(
            runCatching {
                val installationId = if (source.selectLevel() == ProviderType.ENABLED) {
                    config.readValue()
                } else {
                    null
                }
                val policy = GpsProvider(InstallationIdHolder(installationId))
                NamedCallback(identifier, installationId, policy)
            },
            continuation,
        )
    }
}
