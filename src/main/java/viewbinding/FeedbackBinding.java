/*
 * Binds the views of a feedback layout that offers two choices, good and bad, each a FrameLayout
 * container holding an icon. inflate creates the tree and hands its root to bind, which resolves
 * all four children by ID or throws. The fields are final and public, so callers read the views
 * directly to set listeners or states.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

/**
 * Requires a ConstraintLayout root and all four children; no child here is optional.
 */
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badFeedbackLayout;

  @NonNull
  public final FrameLayout goodFeedbackLayout;

  @NonNull
  public final AppCompatImageView ivBadFeedback;

  @NonNull
  public final AppCompatImageView ivGoodFeedback;

  private FeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badFeedbackLayout, @NonNull FrameLayout goodFeedbackLayout,
      @NonNull AppCompatImageView ivBadFeedback, @NonNull AppCompatImageView ivGoodFeedback) {
    this.rootView = rootView;
    this.badFeedbackLayout = badFeedbackLayout;
    this.goodFeedbackLayout = goodFeedbackLayout;
    this.ivBadFeedback = ivBadFeedback;
    this.ivGoodFeedback = ivGoodFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The four lookups run in declaration order, and the first null leaves the labeled block. For
   * example, if both layouts and ivBadFeedback are found but ivGoodFeedback is not, id holds
   * ivGoodFeedback's ID when the message is built. The root is cast only after all four lookups
   * succeed.
   */
  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badFeedbackLayout;
      FrameLayout badFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (badFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.goodFeedbackLayout;
      FrameLayout goodFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.ivBadFeedback;
      AppCompatImageView ivBadFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivBadFeedback == null) {
        break missingId;
      }

      id = R.id.ivGoodFeedback;
      AppCompatImageView ivGoodFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodFeedback == null) {
        break missingId;
      }

      return new FeedbackBinding((ConstraintLayout) rootView, badFeedbackLayout,
          goodFeedbackLayout, ivBadFeedback, ivGoodFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The view is inflated against parent but never attached by the inflater itself; attaching is a
   * separate addView that needs a non-null parent.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
