package com.alvotia.internal

data class FlagCombination(
    val requirements: List<ServiceConfig>,
    val flagMap: Map<Probe, Boolean>,
) {
    fun getCombinedFlags(): Int {
        var combinedFlags = 0
        for (flag in flagMap.keys) {
            combinedFlags = combinedFlags or flag.level
        }
        return combinedFlags
    }

    // true when the flag is enabled itself, or when some combination of enabled flags covers its bits
    fun isSatisfied(flag: Probe): Boolean {
        val mask: Int = flag.level
        if ((this@FlagCombination.getCombinedFlags() and mask) != mask) {
            return false
        }
        if (flagMap[flag] == true) {
            return true
        }
        val flagMap: Map<Probe, Boolean> = this@FlagCombination.flagMap
        val requirements: ArrayList<Probe> = ArrayList()
        for (element in flagMap.entries) {
            requirements.add(element.key)
        }
        val permutations: ArrayList<Any?> = ArrayList<Any?>()
        CombinationGenerator.generateCombinations(
            permutations,
            requirements,
            ArrayList<Any?>(),
            0,
        )
        val permutation: ArrayList<Any?> = ArrayList<Any?>()
        for (element in permutations) {
            val element: List<Probe>? = element as List<Probe>?
            if (element == null) continue
            var combinedFlags: Int = 0
            for (item in element) {
                combinedFlags = combinedFlags or item.level
            }
            if ((combinedFlags and mask) == mask) {
                var matches: Boolean = true
                for (key in element) {
                    matches = matches and (flagMap[key] == true)
                }
                if (matches) {
                    permutation.add(element)
                }
            }
        }
        return permutation.isNotEmpty()
    }
}
