package logging

open class LogAttributes {

    /**
     * The live map, not a copy; subclasses fill it through this property, and any caller's
     * changes show in later reads.
     */
    val attributes = HashMap<String, Any>()

    companion object {
        /**
         * Key whose value is a LogLevel.logType string.
         */
        const val JE_LOG_TYPE = "je_logtype"
        const val Board = "Board"
        const val Bootloader = "Bootloader"
        const val Brand = "Brand"
        const val Device = "Device"
        const val Display = "Display"
        const val Hardware = "Hardware"
        const val Id = "Id"
        const val Manufacturer = "Manufacturer"
        const val Model = "Model"
        const val Product = "Product"
        const val AndroidVersion = "AndroidVersion"
        const val HeightDp = "HeightDp"
        const val WidthDp = "WidthDp"
        const val PlayServicesVersion = "PlayServicesVersion"
    }
}
