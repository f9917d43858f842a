/*
 * Binds the suggested-replies layout, a ConstraintLayout root holding one RecyclerView. inflate
 * creates the tree and hands it to bind, which requires that RecyclerView. Callers set an adapter
 * and layout manager on rvSuggestedReplies; this class only finds and holds it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class SuggestedRepliesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSuggestedReplies;

  private SuggestedRepliesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSuggestedReplies) {
    this.rootView = rootView;
    this.rvSuggestedReplies = rvSuggestedReplies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With one lookup, the labeled block either returns or falls through with id set to the
   * RecyclerView's ID, which becomes the error message. The root is cast to ConstraintLayout only
   * after the child is found.
   */
  @NonNull
  public static SuggestedRepliesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSuggestedReplies;
      RecyclerView rvSuggestedReplies = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestedReplies == null) {
        break missingId;
      }

      return new SuggestedRepliesBinding((ConstraintLayout) rootView, rvSuggestedReplies);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The view is added to parent only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static SuggestedRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_suggested_replies_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
