/*
 * Binds the timeline layout, whose one required child is the timeline text view inside a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which finds that
 * child or throws, then wraps it together with the cast root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class TimeLineMessageComponentBinding implements ViewBinding {
  @NonNull 
  private final ConstraintLayout rootView;

  @NonNull 
  public final TextView timelineText;

  private TimeLineMessageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineText) {
    this.rootView = rootView;
    this.timelineText = timelineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLineMessageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.sb_view_time_line_message_component, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLineMessageComponentBinding bind(@NonNull View rootView) {
    // With a single child to check, a plain if replaces the labeled block used for longer lists.
    int id = R.id.tvTimeline;
    // The search starts below the root, so an ID on the root itself is not matched; a
    // non-ViewGroup root always yields null here.
    TextView timelineText = ViewBindings.findChildViewById(rootView, id);
    if (timelineText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child is found, so a root of the wrong type causes
    // ClassCastException instead of the missing-view message.
    return new TimeLineMessageComponentBinding((ConstraintLayout) rootView, timelineText);
  }
}
