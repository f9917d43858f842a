package com.alvotia.internal

/**
 * Orders signals by kind and returns at most [limit] of them,
 * keeping only the first signal for each [SignalData.ts].
 */
internal class ProviderSelector(
    val limit: Int,
    val enabled: Boolean
) {
    fun selectCandidates(source: ArrayList<SignalData>): List<SignalData> {
        if (limit <= 0) return emptyList()

        val result = ArrayList<SignalData>()

        // Stage 1: the first item of the main kind
        val mainList = ArrayList<SignalData>()
        for (item in source) {
            if (item.photos == MainDispatcher.instance) {
                mainList.add(item)
                break
            }
        }
        result.addAll(mainList)

        // Stage 2: default items that carry a non-empty collection
        val avgList = ArrayList<SignalData>()
        for (item in source) {
            if (item.photos != DefaultPriority.INSTANCE) continue
            val locs = item.audios
            if (locs.isNullOrEmpty()) continue
            avgList.add(item)
        }
        result.addAll(avgList)

        // Stage 3: all other items that carry a non-empty collection
        val otherList = ArrayList<SignalData>()
        for (item in source) {
            if (item.photos == DefaultPriority.INSTANCE) continue
            val locs = item.audios
            if (locs.isNullOrEmpty()) continue
            otherList.add(item)
        }
        result.addAll(otherList)

        // Stage 4: default items whose location is built in or blocked
        val fallbackList1 = ArrayList<SignalData>()
        for (item in source) {
            if (item.photos != DefaultPriority.INSTANCE) continue
            val loc = item.settings
            if (loc != null && loc.isBuiltIn) {
                fallbackList1.add(item)
            } else if (loc == BlockedState.INSTANCE) {
                fallbackList1.add(item)
            }
        }
        result.addAll(fallbackList1)

        // Stage 5: all other items whose location is built in or blocked
        val fallbackList2 = ArrayList<SignalData>()
        for (item in source) {
            if (item.photos == DefaultPriority.INSTANCE) continue
            val loc = item.settings
            if (loc != null && loc.isBuiltIn) {
                fallbackList2.add(item)
            } else if (loc == BlockedState.INSTANCE) {
                fallbackList2.add(item)
            }
        }
        result.addAll(fallbackList2)

        val ts = HashSet<Long?>()
        val deduplicated = ArrayList<SignalData>()
        for (item in result) {
            if (ts.add(item.ts)) {
                deduplicated.add(item)
            }
        }

        return deduplicated.take(limit)
    }

    companion object {
        val keyPrimary  = ConfigKeys.selectorKeyPrimary.value
        val keySecondary   = ConfigKeys.selectorKeySecondary.value
        val keyThird   = ConfigKeys.selectorKeyThird.value
        val keyFourth  = ConfigKeys.selectorKeyFourth.value
        val keyFifth    = ConfigKeys.selectorKeyFifth.value
        val keySixth  = ConfigKeys.selectorKeySixth.value
        val keySeventh   = ConfigKeys.selectorKeySeventh.value
        val keyEighth  = ConfigKeys.selectorKeyEighth.value
        val keyNinth = ConfigKeys.selectorKeyNinth.value
        val keyTenth   = ConfigKeys.selectorKeyTenth.value
        val keyEleventh  = ConfigKeys.selectorKeyEleventh.value
        val keyTwelfth = ConfigKeys.selectorKeyTwelfth.value
        val keyThirteenth   = ConfigKeys.selectorKeyThirteenth.value
        val keyFourteenth  = ConfigKeys.selectorKeyFourteenth.value
        val keyFifteenth = ConfigKeys.selectorKeyFifteenth.value
        val keySixteenth       = ConfigKeys.selectorKeySixteenth.value
    }

    val firstPattern = Regex(keyPrimary)
    val secondPattern = Regex(keySecondary)
    val thirdPattern = Regex(keyThird)
    val fourthPattern = Regex(keyFourth)
    val fifthPattern = Regex(keyFifth)
    val sixthPattern = Regex(keySixth)
}
