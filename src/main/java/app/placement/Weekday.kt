package app.placement

enum class Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    companion object {
        /**
         * @param isoDayNumber the official iso day number. Monday is 1 through Sunday 7.
         */
        fun fromIsoDayNumber(isoDayNumber: Int): Weekday {
            require(isoDayNumber in 1..7)
            return values()[isoDayNumber - 1]
        }
    }
}
