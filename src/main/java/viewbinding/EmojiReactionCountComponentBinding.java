/*
 * Binds the emoji reaction count layout, a LinearLayout root holding an emoji image and a count
 * label. inflate creates the views and hands the root to bind. bind resolves ivEmoji and then
 * tvCount, and fails with a NullPointerException naming the first one absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class EmojiReactionCountComponentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEmoji;

    @NonNull
    public final TextView tvCount;

    private EmojiReactionCountComponentBinding(@NonNull LinearLayout rootView,
                                               @NonNull ImageView ivEmoji,
                                               @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.ivEmoji = ivEmoji;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmojiReactionCountComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // The parent is passed only for layout parameters; addView below does the attaching, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.sb_view_emoji_reaction_count_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiReactionCountComponentBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id still holds the id that failed: if ivEmoji is found but tvCount is not,
        // the message names tvCount.
        missingId: {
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

            // Throws ClassCastException when the bound root is not a LinearLayout.
            return new EmojiReactionCountComponentBinding((LinearLayout) rootView, ivEmoji,
                    tvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
