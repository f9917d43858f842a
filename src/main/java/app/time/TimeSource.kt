package app.time

interface TimeSource {
    /**
     * Returns a mark of the current moment on this time source.
     */
    fun markNow(): TimeMark

    /**
     * Time source whose marks keep the raw reading of [MonotonicClock].
     */
    object MonotonicTimeSource : TimeSource {
        /**
         * The mark keeps only the raw reading. Elapsed time and differences are always worked out
         * by MonotonicClock.
         */
        override fun markNow(): TimeMark = ValueTimeMark(read())

        fun read(): Long = MonotonicClock.read()

        override fun toString(): String = MonotonicClock.toString()

        @JvmInline
        value class ValueTimeMark internal constructor(private val reading: Long) : ComparableTimeMark {

            /**
             * Returns the duration of time passed from the moment represented by this time mark to now.
             */
            override fun elapsedNow(): Duration = MonotonicClock.elapsedFrom(reading)

            /**
             * @throws IllegalArgumentException if [other] mark was not made on [MonotonicTimeSource].
             */
            override operator fun minus(other: ComparableTimeMark): Duration {
                // Readings from different sources share no scale, so a mixed subtraction is
                // rejected rather than giving a meaningless duration.
                if (other !is ValueTimeMark) {
                    throw IllegalArgumentException(
                        "Subtracting or comparing time marks from different time sources is not possible: $this and $other"
                    )
                }
                // Here other is smart-cast to ValueTimeMark, so this calls the typed overload
                // below rather than recursing.
                return this - other
            }

            operator fun minus(other: ValueTimeMark): Duration =
                MonotonicClock.differenceBetween(reading, other.reading)
        }
    }
}
