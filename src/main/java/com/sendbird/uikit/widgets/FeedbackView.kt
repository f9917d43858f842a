package com.sendbird.uikit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.sendbird.uikit.R
import com.sendbird.uikit.SendbirdUIKit
import model.Feedback
import app.messageform.FeedbackRating
import viewbinding.FeedbackBinding

class FeedbackView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sb_widget_feedback
): FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Called with the [FeedbackRating] of the feedback button that was clicked.
   */
  var onFeedbackRatingClickListener: ((FeedbackRating) -> Unit)? = null

  /**
   * Declared before the init blocks, so the layout is inflated and attached to this view before
   * they read the binding; Kotlin runs initializers in declaration order.
   */
  val binding: FeedbackBinding =
    FeedbackBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // Values come from the XML attrs first, then the style named by defStyleAttr in the theme,
    // then Widget_Sendbird_Feedback.
    val a = context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.Feedback,
      defStyleAttr,
      R.style.Widget_Sendbird_Feedback
    )

    try {
      // Picks the dark or light drawables below, which are used only when no style sets the
      // matching attribute.
      val isDarkMode = SendbirdUIKit.defaultThemeMode == SendbirdUIKit.ThemeMode.Dark
      val defaultBackground = if (isDarkMode) {
        R.drawable.sb_feedback_background_dark
      } else {
        R.drawable.sb_feedback_background_light
      }
      val defaultGoodSelector = if (isDarkMode) {
        R.drawable.selector_feedback_good_button_dark
      } else {
        R.drawable.selector_feedback_good_button_light
      }
      val defaultBadSelector = if (isDarkMode) {
        R.drawable.selector_feedback_bad_button_dark
      } else {
        R.drawable.selector_feedback_bad_button_light
      }

      val goodFeedbackBackground = a.getResourceId(
        R.styleable.Feedback_sb_feedback_good_background, defaultBackground
      )

      val badFeedbackBackground = a.getResourceId(
        R.styleable.Feedback_sb_feedback_bad_background, defaultBackground
      )

      val likeSelector = a.getResourceId(
        R.styleable.Feedback_sb_feedback_good_button, defaultGoodSelector
      )

      val dislikeSelector = a.getResourceId(
        R.styleable.Feedback_sb_feedback_bad_button, defaultBadSelector
      )

      binding.goodFeedbackLayout.setBackgroundResource(goodFeedbackBackground)
      binding.badFeedbackLayout.setBackgroundResource(badFeedbackBackground)
      binding.ivGoodFeedback.setBackgroundResource(likeSelector)
      binding.ivBadFeedback.setBackgroundResource(dislikeSelector)
    } finally {
      // Recycled in finally so the TypedArray is released even if a lookup or
      // setBackgroundResource throws.
      a.recycle()
    }
  }

  init {
    binding.goodFeedbackLayout.setOnClickListener { onGoodButtonClick(it) }
    binding.badFeedbackLayout.setOnClickListener { onBadButtonClick(it) }
    // Start unrated: both buttons enabled, neither selected.
    updateRatingButtons(null)
  }

  /**
   * Handles the action when the "Good" button is clicked.
   *
   * @param v The view that was clicked.
   */
  private fun onGoodButtonClick(v: View) {
    // Clicks before a listener is set are ignored, and this view never changes the button state by
    // itself.
    onFeedbackRatingClickListener?.invoke(FeedbackRating.Good)
  }

  /**
   * Handles the action when the "Bad" button is clicked.
   *
   * @param v The view that was clicked.
   */
  private fun onBadButtonClick(v: View) {
    onFeedbackRatingClickListener?.invoke(FeedbackRating.Bad)
  }

  /**
   * Updates the state of the feedback buttons based on the provided feedback.
   *
   * @param feedback The feedback containing the current rating, if any.
   */
  fun updateRatingButtons(feedback: Feedback?) {
    // Determine the enabled and selected states of the "Good" buttons based on the feedback rating
    val goodButtonStates = when (feedback?.rating) {
      // A given rating selects its own button and disables the other, so Good gives good (enabled,
      // selected) and bad (disabled, unselected).
      null -> Pair(true, false)
      FeedbackRating.Good -> Pair(true, true)
      FeedbackRating.Bad -> Pair(false, false)
    }
    val (isGoodEnabled, isGoodSelected) = goodButtonStates

    // Determine the enabled and selected states of the "Bad" buttons based on the feedback rating
    val badButtonStates = when (feedback?.rating) {
      null -> Pair(true, false)
      FeedbackRating.Good -> Pair(false, false)
      FeedbackRating.Bad -> Pair(true, true)
    }
    val (isBadEnabled, isBadSelected) = badButtonStates

    // Update the enabled and selected state of the "Good" feedback buttons
    binding.goodFeedbackLayout.isEnabled = isGoodEnabled
    // Layout and icon get the same state so both of their selectors draw it.
    binding.goodFeedbackLayout.isSelected = isGoodSelected
    binding.ivGoodFeedback.isEnabled = isGoodEnabled
    binding.ivGoodFeedback.isSelected = isGoodSelected

    // Update the enabled and selected state of the "Bad" feedback buttons
    binding.badFeedbackLayout.isEnabled = isBadEnabled
    binding.badFeedbackLayout.isSelected = isBadSelected
    binding.ivBadFeedback.isEnabled = isBadEnabled
    binding.ivBadFeedback.isSelected = isBadSelected
  }
}
