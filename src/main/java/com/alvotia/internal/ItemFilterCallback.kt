/*
 * Receives a Result holding TimedAmount entries, reshapes the list according to the task-queue
 * config, and passes it to store.upload together with the callback. All of this runs inside a
 * block posted through store.getScope().postOnHandler, and action runs only after upload has been
 * called. A failed result uploads null, and an empty list is uploaded unchanged.
 */
package com.alvotia.internal

import function.Lambda1

internal class ItemFilterCallback(
    private val store: SessionReporter,
    private val callback: NamedItem,
    private val action: Function0<Unit>
) : Lambda1<Result<List<TimedAmount>>, Unit> {

    override fun invoke(result: Result<List<TimedAmount>>) {
        handleResult(result)
    }

    fun handleResult(result: Result<List<TimedAmount>>) {
        store.getScope().postOnHandler {
            val list: List<TimedAmount>? = when {
                // On failure the exception is not rethrown; null is uploaded in place of a list.
                result.exceptionOrNull() != null -> {
                    SessionReporter.queueName
                    null
                }
                else -> {
                    val captured = result.getOrThrow()
                    if (captured.isNotEmpty()) {
                        val priv = store.taskQueue.config.value.get()
                        val header = ConfigKeys2.keyHeader
                        // When the header flag is missing or false, only entries of the four
                        // listed types are kept, then sorted with TimedAmountComparator.
                        val headerVal = priv.optBoolean(header, false)
                        if (!headerVal) {
                            val o = ConfigKeys2.keyVersion
                            captured.filter {
                                it.type == o || it.type == ConfigKeys2.keyPrefix || it.type == ConfigKeys2.keySuffix || it.type == ConfigKeys2.keyName
                            }.sortedWith(TimedAmountComparator())
                        } else {
                            val priv2 = store.taskQueue.config.value.get()
                            val footer = ConfigKeys2.keyFooter
                            // maxGroupSize falls back to 50 when the footer key is missing.
                            val maxGroupSize = priv2.optLong(footer, 50L)
                            // Entries whose type lacks keyValue pass through untouched; entries
                            // with keyValue but a null total are dropped entirely.
                            val headerEntries = captured.filter {
                                !it.type.contains(ConfigKeys2.keyValue)
                            }
                            val dataEntries = captured.filter {
                                it.type.contains(ConfigKeys2.keyValue) && it.total != null
                            }
                            // Example: with maxGroupSize 50, totals 30, 50 and 80 split into small
                            // [30, 50] and large [80].
                            val (small, large) = dataEntries.partition {
                                it.total!! <= maxGroupSize
                            }
                            // Entries at or below the threshold are merged into one summary entry
                            val mergedSmall = if (small.isNotEmpty()) {
                                val    genData = small
                                // The summary takes the earliest timestamp, the largest value and
                                // the summed total (30 + 50 gives 80) under type keyType; min or
                                // max is null when no small entry has that field.
                                val firstMin = genData.mapNotNull { it.timestamp }.minOrNull()
                                val lastMax = genData.mapNotNull { it.value }.maxOrNull()
                                val sum = genData.sumOf { it.total ?: 0L }
                                listOf(TimedAmount(ConfigKeys2.keyType, firstMin, lastMax, sum))
                            } else {
                                emptyList<TimedAmount>()
                            }
                            (headerEntries + large + mergedSmall).sortedWith(TimedAmountComparator())
                        }
                    } else {
                        captured
                    }
                }
            }
            // upload and then action run in the same posted block, so action always follows the
            // upload call.
            store.upload(callback, list)
            action()
        }
    }
}
