/*
 * Picks the header image URL to show for a partner. When the scheduled-header feature reports
 * enabled, it takes the partner's current weekday name and local time from
 * TimeAndDayOfWeekResolver. It then returns the image of the first header in that day's list whose
 * window contains the time, or else the default image. When the feature is off, it passes the
 * given banner URL through and turns a blank value into null.
 */
package app.menu.availability

import com.renvalio.experiment.fullstack.ScheduledHeaderImagesFeature
import app.menu.PartnerHeaderImages
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class MenuBannerUrlResolver internal constructor(
    private val timeAndDayOfWeekResolver: TimeAndDayOfWeekResolver,
    private val menuScheduledHeaderImagesFeature: ScheduledHeaderImagesFeature,
) {

    companion object {
        /**
         * Header start and end times must be in "HH:mm:ss" form; any other form throws, and that
         * header is skipped.
         */
        private val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss")
    }

    suspend fun getBannerUrl(
        bannerUrl: String?,
        partnerHeaderImages: PartnerHeaderImages,
        partnerTimeZone: String,
    ): String? {
        return if (menuScheduledHeaderImagesFeature.isFeatureEnabledSafe()) {
            resolveHeaderImage(
                partnerHeaderImages = partnerHeaderImages,
                partnerTimeZone = partnerTimeZone,
            )
        } else {
            if (!bannerUrl.isNullOrBlank()) bannerUrl else null
        }
    }

    private fun resolveHeaderImage(
        partnerHeaderImages: PartnerHeaderImages,
        partnerTimeZone: String,
    ): String? {
        val currentDayOfWeek = timeAndDayOfWeekResolver.getDayOfWeekName(partnerTimeZone)
        val currentTime = timeAndDayOfWeekResolver.getLocalTime(partnerTimeZone)

        partnerHeaderImages.scheduledHeaders[currentDayOfWeek]?.let { scheduledHeader ->
            for (header in scheduledHeader) {
                try {
                    val startTime = LocalTime.parse(header.startTime, TIME_FORMATTER)
                    val endTime = LocalTime.parse(header.endTime, TIME_FORMATTER)

                    // The start is inclusive and the end exclusive, so with a 10:00:00 to 12:00:00
                    // window a time of 12:00:00 does not match; a window with its start after its
                    // end never matches.
                    val isWithinRange = currentTime >= startTime && currentTime < endTime

                    if (isWithinRange) {
                        // Only the first image ref is used, and first() throws if that list is
                        // empty; a ref missing from images returns null without trying later
                        // headers.
                        return partnerHeaderImages.images[header.imageRefs.first()]?.urlTemplate
                    }
                } catch (_: DateTimeParseException) {
                    // Ignore invalid time format and continue checking other headers
                }
            }
        }

        // This is reached when today has no headers or none matched; first() throws if
        // defaultImageRefs is empty.
        return partnerHeaderImages.images[partnerHeaderImages.defaultImageRefs.first()]?.urlTemplate

    }
}
