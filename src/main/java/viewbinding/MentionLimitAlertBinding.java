/*
 * Inflates the mention limit alert layout and binds its icon, roof line image and text view into a
 * holder of final fields rooted at a ConstraintLayout. Both inflate overloads end in bind, which
 * finds the three children by id in a fixed order and throws a NullPointerException naming the
 * first one that is missing. The single-argument inflate leaves the view detached.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class MentionLimitAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRoofLine;

  @NonNull
  public final TextView tvText;

  private MentionLimitAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivRoofLine, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivRoofLine = ivRoofLine;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionLimitAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionLimitAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflation only borrows parent's layout params; attaching is done
    // separately below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_view_mention_limit_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionLimitAlertBinding bind(@NonNull View rootView) {
    // id holds the id of the view looked up last, for the error message.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivRoofLine;
      ImageView ivRoofLine = ViewBindings.findChildViewById(rootView, id);
      if (ivRoofLine == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type raises ClassCastException.
      return new MentionLimitAlertBinding((ConstraintLayout) rootView, ivIcon, ivRoofLine, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
