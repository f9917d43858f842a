/*
 * Sends fixed INFO-level entries to Kirk for the order-tracking map screen and for an auth token
 * refresh. Each method builds a new LogAttributes, fills Module, ModuleFeature, Message and
 * je_logtype, then passes it to kirk.log.
 */
package orders.tracking.feedback

import androidx.compose.ui.unit.Dp
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class WelvaVexLogger(
    private val kirk: Kirk,
) {
    /**
     * Differs from logMapNotFinished and logMapLoadingStarted only in the Message text, so that
     * string is what tells these map events apart.
     */
    fun logMapLoaded(): Unit {
        kirk.log(
            message = LogAttributes().apply {
                attributes["Module"] = "Orders"
                attributes["ModuleFeature"] = "welvaVex"
                attributes["Message"] = "Map loaded successfully"
                attributes["je_logtype"] = LogLevel.INFO.logType
            },
        )
    }

    fun logMapNotFinished(): Unit {
        kirk.log(
            message = LogAttributes().apply {
                attributes["Module"] = "Orders"
                attributes["ModuleFeature"] = "welvaVex"
                attributes["Message"] = "Map loading has not finished"
                attributes["je_logtype"] = LogLevel.INFO.logType
            },
        )
    }

    fun logMapLoadingStarted(): Unit {
        kirk.log(
            message = LogAttributes().apply {
                attributes["Module"] = "Orders"
                attributes["ModuleFeature"] = "welvaVex"
                attributes["Message"] = "Map loading started"
                attributes["je_logtype"] = LogLevel.INFO.logType
            },
        )
    }

    /**
     * Puts the raw sizes behind a negative sheet padding into the message; Dp prints through its
     * toString, for example 12.0.dp, and the Float and Int print as plain numbers.
     */
    fun logNegativeSheetPadding(
        sheetVisibleHeightDp: Dp,
        sheetVisibleHeightPx: Float,
        layoutHeight: Int,
        offset: Float,
    ): Unit {
        kirk.log(
            message = LogAttributes().apply {
                attributes["Module"] = "Orders"
                attributes["ModuleFeature"] = "welvaVex"
                attributes["Message"] = "Bottom padding is negative in OrderDetailsScreen. sheetVisibleHeightDp: $sheetVisibleHeightDp, sheetVisibleHeightPx: $sheetVisibleHeightPx, layoutHeight: $layoutHeight, offset: $offset"
                // The level stays INFO like every other entry here, so this case is found by its
                // Message text, not by je_logtype.
                attributes["je_logtype"] = LogLevel.INFO.logType
            },
        )
    }

    /**
     * Records all three Dp values in the message so a negative padding can be traced from the log
     * alone.
     */
    fun logNegativeBottomPadding(
        bottomPadding: Dp,
        maxBottomPadding: Dp,
        sheetMaxHeight: Dp,
    ): Unit {
        kirk.log(
            message = LogAttributes().apply {
                attributes["Module"] = "Orders"
                attributes["ModuleFeature"] = "welvaVex"
                attributes["Message"] = "Bottom padding is negative in WelvaVexContent. bottomPadding: $bottomPadding, maxBottomPadding: $maxBottomPadding, sheetMaxHeight: $sheetMaxHeight"
                attributes["je_logtype"] = LogLevel.INFO.logType
            },
        )
    }

    fun logTokenRefreshRequested(): Unit {
        kirk.log(
            message = LogAttributes().apply {
                attributes["Module"] = "Orders"
                // A ModuleFeature other than welvaVex groups this entry apart from the map logs
                // while Module stays Orders.
                attributes["ModuleFeature"] = "syncTokenForBriroTix"
                attributes["Message"] = "Requesting auth token refresh for updated benefits"
                attributes["je_logtype"] = LogLevel.INFO.logType
            },
        )
    }
}
