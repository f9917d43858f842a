package com.renvalio.reviews.ui

import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import models.ReviewsResponse
import reporting.BrowserLauncher
import reviewsviewmodel.NetworkState

/**
 * The reviews list: a row per review, then while a page loads a spinner row, or when a page failed
 * a message with a retry button.
 */
class ReviewsAdapter(
    private val rowFactory: ReviewsRowFactory,
    private val resources: Resources,
    private val launchInDefaultBrowser: BrowserLauncher,
    private val retryCallback: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var reviews: List<ReviewsResponse.Review> = emptyList()
    private var networkState: NetworkState? = null

    private class ReviewHolder(val row: ReviewsRowFactory.ReviewRow) : RecyclerView.ViewHolder(row.view)

    private class StateHolder(view: LinearLayout, val progress: ProgressBar, val message: TextView, val retry: Button) :
        RecyclerView.ViewHolder(view)

    fun submitData(list: List<ReviewsResponse.Review>) {
        reviews = list
        notifyDataSetChanged()
    }

    fun setNetworkState(state: NetworkState) {
        networkState = state
        notifyDataSetChanged()
    }

    private fun hasStateRow() = networkState != null && networkState != NetworkState.Loaded

    override fun getItemCount(): Int = reviews.size + if (hasStateRow()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < reviews.size) TYPE_REVIEW else TYPE_STATE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_REVIEW) return ReviewHolder(rowFactory.createRow(parent))
        val context = parent.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val progress = ProgressBar(context).also { layout.addView(it) }
        val message = TextView(context).also { layout.addView(it) }
        val retry = Button(context).also { layout.addView(it) }
        return StateHolder(layout, progress, message, retry)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewHolder -> rowFactory.bind(holder.row, reviews[position]) { url ->
                launchInDefaultBrowser.launch(holder.itemView.context, url)
            }
            is StateHolder -> {
                val failed = networkState is NetworkState.Failed
                holder.progress.visibility = if (failed) android.view.View.GONE else android.view.View.VISIBLE
                holder.message.visibility = if (failed) android.view.View.VISIBLE else android.view.View.GONE
                holder.retry.visibility = holder.message.visibility
                holder.message.text = resources.getString(R.string.reviews_load_error)
                holder.retry.text = resources.getString(R.string.reviews_retry)
                holder.retry.setOnClickListener { retryCallback() }
            }
        }
    }

    private companion object {
        const val TYPE_REVIEW = 0
        const val TYPE_STATE = 1
    }
}
