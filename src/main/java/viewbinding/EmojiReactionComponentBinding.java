/*
 * Wraps the inflated emoji reaction layout and exposes its three child views as final fields.
 * inflate builds the view tree and always passes it to bind, which looks up each child by id in a
 * fixed order. bind either returns a populated binding or throws, naming the first id it could not
 * find.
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

// ViewBinding for the emoji reaction component layout.
// Contains the emoji icon, reaction count, and an empty view.
public final class EmojiReactionComponentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View empty;

    @NonNull
    public final ImageView ivEmoji;

    @NonNull
    public final TextView tvCount;

    private EmojiReactionComponentBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull View empty,
                                          @NonNull ImageView ivEmoji,
                                          @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.empty = empty;
        this.ivEmoji = ivEmoji;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EmojiReactionComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters.
        // Attaching is done separately below, and attachToParent true needs a non-null parent
        // because addView is called on it.
        View root = inflater.inflate(R.layout.sb_view_emoji_reaction_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiReactionComponentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so a break out of this block leaves it on the
        // view that was missing. The order is empty, ivEmoji, tvCount, so with both ivEmoji and
        // tvCount absent the message names ivEmoji.
        missingId: {
            id = R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.ivEmoji;
            ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new EmojiReactionComponentBinding((ConstraintLayout) rootView, empty, ivEmoji,
                    tvCount);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
