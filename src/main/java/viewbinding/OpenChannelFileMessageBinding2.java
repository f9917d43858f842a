/*
 * Binds the open channel file message layout, a ConstraintLayout root with eight required child
 * views, among them a Guideline and a MyMessageStatusView. inflate creates the view and defers to
 * bind, which finds every child by id in one fixed order and builds the binding only when all are
 * present. Each field is assigned once in the private constructor and is final.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpenChannelFileMessageBinding2 implements ViewBinding {
    public final ConstraintLayout contentPanel;
    public final TextView fileNameText;
    public final Guideline guideline;
    public final ImageView iconView;
    private final ConstraintLayout root;
    public final TextView nicknameText;
    public final ImageView profileView;
    public final TextView sentAtText;
    public final MyMessageStatusView statusView;

    /**
     * Arguments are positional: the three TextViews map to fileNameText, nicknameText and
     * sentAtText in that order, so reordering same-typed parameters would still compile but wire
     * the wrong views.
     */
    private OpenChannelFileMessageBinding2(ConstraintLayout rootView, ConstraintLayout constraintLayout, Guideline guideline, ImageView imageView, ImageView imageView2, MyMessageStatusView myMessageStatusView, TextView textView, TextView textView2, TextView textView3) {
        this.root = rootView;
        this.contentPanel = constraintLayout;
        this.guideline = guideline;
        this.iconView = imageView;
        this.profileView = imageView2;
        this.statusView = myMessageStatusView;
        this.fileNameText = textView;
        this.nicknameText = textView2;
        this.sentAtText = textView3;
    }

    @Override // binding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static OpenChannelFileMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters; attachment happens through addView
        // below when requested.
        View root = inflater.inflate(R.layout.sb_view_open_channel_file_message_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching, so when a child is missing the chain stops
     * and the exception names that id. Example: if ivStatus and tvSentAt are both absent, the
     * method stops at ivStatus and reports only its resource name.
     */
    public static OpenChannelFileMessageBinding2 bind(View rootView) {
        int id = R.id.contentPanel;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                id = R.id.ivIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.ivProfileView;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = R.id.ivStatus;
                        MyMessageStatusView myMessageStatusView = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
                        if (myMessageStatusView != null) {
                            id = R.id.tvFileName;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView != null) {
                                id = R.id.tvNickname;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView2 != null) {
                                    id = R.id.tvSentAt;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView3 != null) {
                                        // The root cast happens last, after all children resolve;
                                        // a root that is not a ConstraintLayout throws
                                        // ClassCastException rather than the missing-view
                                        // exception.
                                        return new OpenChannelFileMessageBinding2((ConstraintLayout) rootView, constraintLayout, guideline, imageView, imageView2, myMessageStatusView, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check, so id holds the first missing child;
        // getResourceName turns it into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
