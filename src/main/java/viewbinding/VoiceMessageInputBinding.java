/*
 * Binds the voice message input layout, a ConstraintLayout root with nine required children, five
 * of them ImageButtons, plus a cancel label, a VoiceProgressView, a recording icon and a timeline
 * text. inflate creates the view and delegates to bind, which resolves the children by id one
 * after another and builds the binding only when all are found. Fields are final and public, so
 * callers read the views directly and cannot replace them.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.VoiceProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceMessageInputBinding implements ViewBinding {
    /**
     * cancelLabel is typed TextView and bound from the id btnCancel, so despite that id it is not
     * an ImageButton like the other controls.
     */
    public final TextView cancelLabel;
    public final VoiceProgressView progressView;
    public final ImageButton pauseButton;
    public final ImageButton playButton;
    private final ConstraintLayout root;
    public final ImageView recordingIcon;
    public final ImageButton recordButton;
    public final ImageButton sendButton;
    public final ImageButton stopButton;
    public final TextView timelineText;

    /**
     * The five ImageButton parameters are positional, pause, play, record, send and stop in lookup
     * order; swapping any two would compile yet wire the wrong button.
     */
    private VoiceMessageInputBinding(ConstraintLayout rootView, TextView textView, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, VoiceProgressView voiceProgressView, ImageView imageView, TextView textView2) {
        this.root = rootView;
        this.cancelLabel = textView;
        this.pauseButton = imageButton;
        this.playButton = imageButton2;
        this.recordButton = imageButton3;
        this.sendButton = imageButton4;
        this.stopButton = imageButton5;
        this.progressView = voiceProgressView;
        this.recordingIcon = imageView;
        this.timelineText = textView2;
    }

    @Override // binding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static VoiceMessageInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params during inflation; the view is added to parent
        // separately below when attachToParent is set.
        View root = inflater.inflate(R.layout.sb_view_voice_message_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup so the final throw can name the child that stopped the
     * chain. Example: with ibtnSend absent, btnCancel through ibtnRecord resolve, id becomes
     * ibtnSend, the null check fails, and the message names ibtnSend without searching for
     * ibtnStop, progress, recordingIcon or tvTimeline.
     */
    public static VoiceMessageInputBinding bind(View rootView) {
        int id = R.id.btnCancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = R.id.ibtnPause;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (imageButton != null) {
                id = R.id.ibtnPlay;
                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (imageButton2 != null) {
                    id = R.id.ibtnRecord;
                    ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (imageButton3 != null) {
                        id = R.id.ibtnSend;
                        ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (imageButton4 != null) {
                            id = R.id.ibtnStop;
                            ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (imageButton5 != null) {
                                id = R.id.progress;
                                // The progress id is cast to VoiceProgressView; a different view
                                // type there throws ClassCastException rather than the
                                // missing-view message.
                                VoiceProgressView voiceProgressView = (VoiceProgressView) ViewBindings.findChildViewById(rootView, id);
                                if (voiceProgressView != null) {
                                    id = R.id.recordingIcon;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                        id = R.id.tvTimeline;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView2 != null) {
                                            // Only here is rootView cast to ConstraintLayout,
                                            // after all nine children have resolved.
                                            return new VoiceMessageInputBinding((ConstraintLayout) rootView, textView, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, voiceProgressView, imageView, textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed null check, so id still holds the missing child and
        // getResourceName turns it into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
