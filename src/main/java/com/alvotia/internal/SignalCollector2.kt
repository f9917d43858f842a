/*
 * Gathers package and feature signals for a request. Execute reads six token sets and several
 * limits from configuration, queries installed and enabled service packages, and builds a
 * SnapshotAttribute holding a DeviceSnapshot. The token-set fields are shared state written by
 * execute and read by filterAllowedTokens and the feature check, so those reads need execute to
 * have assigned them first. Installed and active package lists are left null when
 * featureFlags.isCached is false. Any exception during collection is captured and passed on as the
 * result instead of being thrown.
 */
package com.alvotia.internal

internal class SignalCollector2(
    private val cacheStore: PackageChecker,
    private val deviceInfo: InstalledAppsCache,
    private val packageProvider: PackageProvider,
    private val configStore: ConstantLists,
    private val featureFlags: FeatureFlags
) : AsyncRequest {

    /**
     * Computed once from ProcessNameSupplier and reused as both the identifier and the snapshot's
     * app name.
     */
    private val versionLazy = lazy(ProcessNameSupplier)
    /**
     * Each token set is assigned on every execute run; until then it is null, and the !! reads
     * below would throw.
     */
    private var extraTokens: Set<String>? = null

    private var blockedTokens: Set<String>? = null

    private var trustedTokens: Set<String>? = null

    private var primaryTokens: Set<String>? = null

    private var secondaryTokens: Set<String>? = null

    private var tertiaryTokens: Set<String>? = null

    override fun getIdentifier(): String = versionLazy.value

    override fun isSupported(): Boolean = true

    fun filterAllowedTokens(filters: List<ServiceConfig>?): List<String?>? {
        return filters?.let {
            // Unions five of the six sets, leaving extraTokens out; if any of the five is still
            // null, this throws NullPointerException.
            val allowedTokens = primaryTokens!! +
                    tertiaryTokens!! +
                    trustedTokens!! +
                    secondaryTokens!! +
                    blockedTokens!!

            // Entries with a null packageName never match, and the result keeps the order of
            // filters.
            val filters = filters.filter { it.packageName in allowedTokens }
            filters.map { it.packageName }
        }
    }

    // Keeps the packages that neither come from the excluded source nor are enabled.
    fun findUnmatchedTokens(list1: List<ServiceConfig>?, list2: List<String>?) =
        list1?.let {
            list2?.let {
                val seen = mutableSetOf<String>()
                val unmatched = list2.mapNotNull { packageName ->
                    if (seen.contains(packageName)) return@mapNotNull null
                    // A failing or null install-source lookup leaves kind null, so the package is
                    // treated as not coming from the excluded source.
                    val kind = runCatching { cacheStore.getInstallSource(packageName) }.getOrNull()?.name
                    val isMatched = kind?.let { it == StringTable.excludedSourceName.value } ?: false

                    val feed = list1.find { it.packageName == packageName }
                    // A package with no entry in list1 counts as disabled.
                    val isEnabled = feed?.enabled ?: false
                    val tokens =
                        if (!isMatched && !isEnabled) packageName else null
                    tokens?.also {
                        seen.add(packageName)
                    }
                }
                unmatched
            }
        }
fun buildMatchedTokens(list1: List<ServiceConfig>?, list2: List<String> ?): List<AppInfoRecord>? {
    return list1?.let { localQuotas ->
        list2?.let { videos ->
            val tokens = mutableSetOf<AppInfoRecord>()
            val seen = mutableSetOf<String>()

            videos.forEach { packageName ->
                if (packageName !in seen) {
                    // The install source is looked up only when featureFlags.isCached; otherwise,
                    // and on lookup failure, the record carries null.
                    val sourceType = if (featureFlags.isCached) {
                        runCatching { cacheStore.getInstallSource(packageName) }.getOrNull()?.name
                    } else null

                    // Stays null, not false, when list1 has no entry for the package.
                    val enabled = localQuotas.find { it.packageName == packageName }?.enabled
                    val token = AppInfoRecord(
                        packageName,
                        sourceType,
                        enabled
                    )

                    seen.add(packageName)
                    tokens.add(token)
                }
            }

            // mutableSetOf keeps insertion order, so records follow the first occurrence of each
            // package in list2.
            tokens.toList()
        }
    }
}



    override fun execute(bridge: RequestParams, listener: RequestContinuation) {
        val result = runCatching {
            // Each set starts from the configured list for its key, falling back to the constant
            // list, and the constant list is added again when the paired flag is true. For
            // example, configured [a] with the flag true and permissionNames [p] gives {a, p}.
            // Only the second and eighth flags default to true.
            primaryTokens = configStore.settings.getStringList(
                ConstantLists.firstKey,
                ConstantLists.permissionNames
            ).toMutableSet().apply {
                if (configStore.settings.value.get().optBoolean(ConstantLists.secondKey, true)) {
                    addAll(ConstantLists.permissionNames)
                }
            }

            tertiaryTokens = configStore.settings.getStringList(
                ConstantLists.thirdKey,
                ConstantLists.eventNames
            ).toMutableSet().apply {
                if (configStore.settings.value.get().optBoolean(ConstantLists.fourthKey, false)) {
                    addAll(ConstantLists.eventNames)
                }
            }
            trustedTokens = configStore.settings.getStringList(
                ConstantLists.fifthKey,
                ConstantLists.sensorNames
            ).toMutableSet().apply {
                if (configStore.settings.value.get().optBoolean(ConstantLists.sixthKey, false)) {
                    addAll(ConstantLists.sensorNames)
                }
            }
            secondaryTokens = configStore.settings.getStringList(
                ConstantLists.seventhKey,
                ConstantLists.featureNames
            ).toMutableSet().apply {
                if (configStore.settings.value.get().optBoolean(ConstantLists.eighthKey, true)) {
                    addAll(ConstantLists.featureNames)
                }
            }
            blockedTokens = configStore.settings.getStringList(
                ConstantLists.ninthKey,
                ConstantLists.singleNames
            ).toMutableSet().apply {
                if (configStore.settings.value.get().optBoolean(ConstantLists.tenthKey, false)) {
                    addAll(ConstantLists.singleNames)
                }
            }
            extraTokens = configStore.settings.getStringList(
                ConstantLists.eleventhKey,
                ConstantLists.pairNames
            ).toMutableSet().apply {
                if (configStore.settings.value.get().optBoolean(ConstantLists.twelfthKey, false)) {
                    addAll(ConstantLists.pairNames)
                }
            }
            // Caps both the installed and the active package lists, using 10 when the key is
            // absent.
            val serviceCeiling = configStore.settings.value.get().optInt(ConstantLists.thirteenthKey, 10)
            val htmlval = deviceInfo.get(defaultScope)

            val internalServices = htmlval?.requirements
            // Null when featureFlags.isCached is false, or when requirements or the package list
            // is null.
            val installedPackages =
                if(featureFlags.isCached) {
                    val installedSelectedApps = findUnmatchedTokens(
                        internalServices,
                        packageProvider.getInstalledServicePackages()
                    )
                    installedSelectedApps?.take(serviceCeiling)
                }else{
                    null
                }

            val activeInstalledPackages =
                if(featureFlags.isCached) {
                    val activeSelectedApps = findUnmatchedTokens(
                        internalServices,
                        packageProvider.getEnabledServicePackages()
                    )
                    activeSelectedApps?.take(serviceCeiling)
                }else{
                    null
                }

            var matchedSelectedApps: List<AppInfoRecord>? = null

            // Matched apps are built from enabled packages, sorted with AppInfoRecordComparator,
            // then cut to the fifteenth key's limit (default 10). They stay null when the
            // fourteenth key is false.
            if(configStore.settings.value.get().optBoolean(ConstantLists.fourteenthKey, true)){
                val matchedpackages = buildMatchedTokens(
                    internalServices,
                    packageProvider.getEnabledServicePackages()
                )?.sortedWith(AppInfoRecordComparator())
                matchedpackages?.take(configStore.settings.value.get().optInt(ConstantLists.fifteenthKey, 10))?.also {
                    matchedSelectedApps = it
                }
            }

            val appName = versionLazy.value
            val tokens = filterAllowedTokens(htmlval?.requirements)
            val taggedPackages = collectTokensByTag(htmlval?.requirements)
            val partnerPackages = extractTaggedTokens(htmlval?.requirements)

            // Null when there are no requirements; otherwise true only if more than one service
            // matches the current package name.
            val appUsesClone = if (internalServices.isNullOrEmpty()) {
                null
            } else {
                val currentPackage = cacheStore.packageName
                // Counts services whose names contain, or are contained in, the current package
                // name. For example, with current com.a and services com.a and com.a.x the count
                // is 2, giving true, while com.a alone gives false.
                internalServices.count { it.packageName != null && (currentPackage.contains(it.packageName) || it.packageName.contains(currentPackage)) } > 1
            }

            // A null answer from hasSystemFeature counts as absent.
            val detectedFeatures =
                extraTokens!!.filter { cacheStore.hasSystemFeature(it) ?: false }

            val compliant = htmlval?.isSatisfied(defaultScope)

            SnapshotAttribute(
                appName,
                DeviceSnapshot(
                    tokens,
                    taggedPackages,
                    partnerPackages,
                    appUsesClone,
                    detectedFeatures,
                    installedPackages,
                    activeInstalledPackages,
                    matchedSelectedApps,
                    compliant
                )
            )
        }
        // runCatching turns any exception above into a failed Result, which is handed to
        // ReportWriter just as a success would be.
        ReportWriter.writeSerialized(result, listener)
    }

    /**
     * The tag, metadata key and default scope are read once when the class is initialised and are
     * shared by all instances.
     */
    companion object {
        private val wantedTag = StringTable.providerTag.value
        private val bundleKey = StringTable.metadataKey.value
        private val defaultScope = DefaultFlags.instance


        @JvmStatic
        fun collectTokensByTag(services: List<ServiceConfig>?): List<String?>? {
            // Services with null providers are dropped because the contains result is compared
            // with true.
            return services?.filter {
                it.packageName != null && it.providers?.contains(wantedTag) == true
            }?.map { it.packageName }
        }

        @JvmStatic
        fun extractTaggedTokens(services: List<ServiceConfig>?): List<String?>? {
            // Keeps services that have a package name and metadata holding bundleKey; a null list
            // gives null.
            return services?.filter { it.packageName != null && it.metadata != null && it.metadata.containsKey(bundleKey) }?.map { it.packageName }
        }
    }
}
