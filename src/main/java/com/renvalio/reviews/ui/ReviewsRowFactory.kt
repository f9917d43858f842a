package com.renvalio.reviews.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.core.AppLocaleManager
import com.renvalio.app.R
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import models.ReviewsResponse
import reporting.ContentReportUrlBuilder
import java.text.DateFormat
import java.time.OffsetDateTime
import java.util.Date

/**
 * Builds and fills the reviews list's rows: the customer's name, the stars, the date in the app's
 * locale and the comment; with the content-report feature on, a link to report the review.
 */
class ReviewsRowFactory(
    private val restaurantName: String,
    private val restaurantId: String,
    private val appLocaleManager: AppLocaleManager,
    private val reportProblemUrlGenerator: ContentReportUrlBuilder,
    private val context: Context,
    private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
) {

    class ReviewRow(
        val view: LinearLayout,
        val name: TextView,
        val rating: TextView,
        val date: TextView,
        val comment: TextView,
        val report: TextView,
    )

    fun createRow(parent: ViewGroup): ReviewRow {
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        fun text() = TextView(context).also { layout.addView(it) }
        return ReviewRow(layout, text(), text(), text(), text(), text())
    }

    fun bind(row: ReviewRow, review: ReviewsResponse.Review, onReport: (String) -> Unit) {
        row.name.text = review.customerName.orEmpty()
        row.rating.text = "★".repeat(review.rating.coerceIn(0, 5))
        row.rating.contentDescription = context.getString(R.string.reviews_row_rating, review.rating)
        row.date.text = review.date?.let(::formatDate).orEmpty()
        row.comment.text = review.comment.orEmpty()
        row.comment.visibility = if (review.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (menuDsaContentReportFeature.isFeatureEnabled()) {
            row.report.visibility = View.VISIBLE
            row.report.text = context.getString(R.string.reviews_report)
            row.report.setOnClickListener {
                onReport(
                    reportProblemUrlGenerator.buildReportUrl(
                        partnerId = restaurantId,
                        partnerName = restaurantName,
                        identifier = review.id,
                        info = review.comment.orEmpty(),
                    ),
                )
            }
        } else {
            row.report.visibility = View.GONE
            row.report.setOnClickListener(null)
        }
    }

    /** An ISO date-time as a medium date in the app's locale; anything else is shown as given. */
    private fun formatDate(date: String): String =
        runCatching {
            DateFormat.getDateInstance(DateFormat.MEDIUM, appLocaleManager.locale)
                .format(Date.from(OffsetDateTime.parse(date).toInstant()))
        }.getOrDefault(date)
}
