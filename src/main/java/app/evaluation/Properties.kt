/*
 * Bundles evaluation settings; only scope and restrictionsProviders are required, and by default
 * nothing is bundled, fetched or cached and consent is null.
 */
package app.evaluation

data class Properties(
    val scope: String,
    val restrictionsProviders: Set<RestrictionsProvider>,
    val bundledProperties: BundledProperties? = null,
    val fetcherProperties: FetcherProperties? = null,
    val evaluationProperties: EvaluationProperties = EvaluationProperties(),
    val cacheStrategy: CachePolicy2 = CachePolicy2.NoCache,
    val consent: ConsentCategory? = null,
)
