package com.alvotia.internal

/**
 * The names of the stores and databases that DatabaseCleaner and AlvotiaSdkController.initializeSdk
 * clear; hidden like their siblings.
 */
internal object RuleLists {
    @JvmField
    val rulesFirst: String = StringTable.ruleStoreFirst.value

    @JvmField
    val rulesSecond: String = StringTable.ruleStoreSecond.value

    @JvmField
    val rulesThird: String = StringTable.ruleStoreThird.value

    val rules: List<String> by lazy { listOf(StringTable.ruleDatabaseFirst.value, StringTable.ruleDatabaseSecond.value) }
}
