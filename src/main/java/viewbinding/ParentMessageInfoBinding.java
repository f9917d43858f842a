/*
 * Binds the parent message info layout, a ConstraintLayout root with twenty-eight required
 * children covering sender details, text, thumbnail, file, multiple-file and voice content,
 * reactions and thread info, plus the barriers, guidelines and groups that position them. inflate
 * creates the view and calls bind, which resolves every child by id in one fixed chain and builds
 * the binding only if none is missing. The private constructor then copies each found view into a
 * final public field, so the binding cannot be rewired after creation and getRoot() returns the
 * layout root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.VoiceMessageView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.AutoLinkTextView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Field declaration order differs from the lookup order in bind and the constructor's parameter
 * order, which match each other, so matching a field to its view means following the constructor
 * assignments rather than position.
 */
public final class ParentMessageInfoBinding implements ViewBinding {
    public final Barrier contentBarrier;
    /**
     * Declared as plain View, so contentDivider, contentPanel and threadInfoDivider accept
     * whatever view type the layout uses for those ids, with no cast in bind.
     */
    public final View contentDivider;
    public final View contentPanel;
    public final ConstraintLayout fileGroup;
    public final ImageView fileIcon;
    public final TextView fileNameText;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    /**
     * imageGroup, senderGroup and threadInfoGroup are ConstraintLayout Group helpers; they are
     * required like the visible views, so a layout without them fails binding.
     */
    public final Group imageGroup;
    public final MultipleFilesMessageView multipleFilesView;
    /**
     * The root is the ConstraintLayout cast from rootView in bind; it is distinct from fileGroup,
     * which is a nested ConstraintLayout child.
     */
    private final ConstraintLayout root;
    public final EmojiReactionListView reactionList;
    /**
     * reactionBarrier, senderBarrier and threadInfoBarrier are fed from constructor parameters
     * named guideline5, guideline6 and guideline7, which are typed Barrier despite those names.
     */
    public final Barrier reactionBarrier;
    public final TextView nicknameText;
    public final ImageView moreIcon;
    public final TextView replyCountText;
    public final Group senderGroup;
    public final ImageView profileIcon;
    public final Barrier senderBarrier;
    public final TextView sentAtText;
    public final ImageView thumbnailOverlay;
    public final ImageView thumbnailIcon;
    /**
     * thumbnailView is typed RoundCornerView, unlike thumbnailIcon and thumbnailOverlay, which are
     * plain ImageViews.
     */
    public final RoundCornerView thumbnailView;
    /**
     * Declared as TextView though bind supplies an AutoLinkTextView from tvTextMessage; callers
     * see only the TextView type unless they cast.
     */
    public final TextView textMessageView;
    public final Barrier threadInfoBarrier;
    public final View threadInfoDivider;
    public final Group threadInfoGroup;
    public final VoiceMessageView voiceView;

    /**
     * Every parameter is required and stored as given; several share a type (five ImageViews, four
     * Barriers, four TextViews, three Guidelines, three Groups, three Views), so the compiler
     * cannot catch two same-typed arguments swapped in the call from bind.
     */
    private ParentMessageInfoBinding(ConstraintLayout rootView, Barrier guideline, View view, View view2, ConstraintLayout constraintLayout, Guideline guideline2, Guideline guideline3, Guideline guideline4, Group group, ImageView imageView, ImageView imageView2, ImageView imageView3, RoundCornerView roundCornerView, ImageView imageView4, ImageView imageView5, MultipleFilesMessageView multipleFilesMessageView, Barrier guideline5, EmojiReactionListView emojiReactionListView, Barrier guideline6, Group group2, Barrier guideline7, View view3, Group group3, TextView textView, TextView textView2, TextView textView3, TextView textView4, AutoLinkTextView autoLinkTextView, VoiceMessageView voiceMessageView) {
        this.root = rootView;
        this.contentBarrier = guideline;
        this.contentDivider = view;
        this.contentPanel = view2;
        this.fileGroup = constraintLayout;
        // guideline2, guideline3 and guideline4 go to guidelineEnd, guidelineStart and
        // guidelineTop, matching the order in which bind looks them up.
        this.guidelineEnd = guideline2;
        this.guidelineStart = guideline3;
        this.guidelineTop = guideline4;
        this.imageGroup = group;
        // The five ImageViews arrive in lookup order: ivFileIcon becomes fileIcon, ivMoreIcon
        // moreIcon, ivProfile profileIcon, and after the RoundCornerView, ivThumbnailIcon and
        // ivThumbnailOverlay become thumbnailIcon and thumbnailOverlay.
        this.fileIcon = imageView;
        this.moreIcon = imageView2;
        this.profileIcon = imageView3;
        this.thumbnailView = roundCornerView;
        this.thumbnailIcon = imageView4;
        this.thumbnailOverlay = imageView5;
        this.multipleFilesView = multipleFilesMessageView;
        this.reactionBarrier = guideline5;
        this.reactionList = emojiReactionListView;
        this.senderBarrier = guideline6;
        this.senderGroup = group2;
        this.threadInfoBarrier = guideline7;
        this.threadInfoDivider = view3;
        this.threadInfoGroup = group3;
        // The four TextViews follow the same pattern: tvFileName, tvNickname, tvReplyCount and
        // tvSentAt fill fileNameText, nicknameText, replyCountText and sentAtText.
        this.fileNameText = textView;
        this.nicknameText = textView2;
        this.replyCountText = textView3;
        this.sentAtText = textView4;
        this.textMessageView = autoLinkTextView;
        this.voiceView = voiceMessageView;
    }

    @Override // binding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it before
     * binding; otherwise parent may be null and only influences the layout params the inflater
     * generates.
     */
    public static ParentMessageInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sb_view_parent_message_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id, looks up that child beneath rootView and goes on only if it was found, so
     * at most twenty-eight lookups run and any null ends the chain at once, skipping the rest.
     */
    public static ParentMessageInfoBinding bind(View rootView) {
        // id must be assigned before each lookup; the throw at the end reads it to report which
        // view was missing.
        int id = R.id.contentBarrier;
        Barrier guideline = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (guideline != null) {
            id = R.id.contentDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.contentPanel;
                View panelView = ViewBindings.findChildViewById(rootView, id);
                if (panelView != null) {
                    id = R.id.fileGroup;
                    // fileGroup is cast to ConstraintLayout; if the layout used another type for
                    // this id, the cast throws ClassCastException instead of the missing-view
                    // exception.
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (constraintLayout != null) {
                        id = R.id.guidelineEnd;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (guideline2 != null) {
                            id = R.id.guidelineStart;
                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideline3 != null) {
                                id = R.id.guidelineTop;
                                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (guideline4 != null) {
                                    id = R.id.imageGroup;
                                    Group group = (Group) ViewBindings.findChildViewById(rootView, id);
                                    if (group != null) {
                                        id = R.id.ivFileIcon;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageView != null) {
                                            id = R.id.ivMoreIcon;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageView2 != null) {
                                                id = R.id.ivProfile;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView3 != null) {
                                                    id = R.id.ivThumbnail;
                                                    // ivThumbnail is cast to RoundCornerView, so a view
                                                    // of another type under this id fails the cast.
                                                    RoundCornerView roundCornerView = (RoundCornerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (roundCornerView != null) {
                                                        id = R.id.ivThumbnailIcon;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageView4 != null) {
                                                            id = R.id.ivThumbnailOverlay;
                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (imageView5 != null) {
                                                                // The multiple-files view is looked up under
                                                                // multipleFilesMessage and the reaction list under
                                                                // rvEmojiReactionList; field names differ from these
                                                                // ids, so search by id when tracing a view back to
                                                                // the layout.
                                                                id = R.id.multipleFilesMessage;
                                                                MultipleFilesMessageView multipleFilesMessageView = (MultipleFilesMessageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (multipleFilesMessageView != null) {
                                                                    id = R.id.reactionBarrier;
                                                                    Barrier guideline5 = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                                    if (guideline5 != null) {
                                                                        id = R.id.rvEmojiReactionList;
                                                                        // The reaction list is required like every other
                                                                        // child, so a layout variant without it cannot be
                                                                        // bound by this class.
                                                                        EmojiReactionListView emojiReactionListView = (EmojiReactionListView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (emojiReactionListView != null) {
                                                                            id = R.id.senderBarrier;
                                                                            Barrier guideline6 = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                                            if (guideline6 != null) {
                                                                                id = R.id.senderGroup;
                                                                                Group group2 = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                if (group2 != null) {
                                                                                    // senderBarrier and threadInfoBarrier, the third and
                                                                                    // fourth Barrier lookups, land in guideline6 and
                                                                                    // guideline7.
                                                                                    id = R.id.threadInfoBarrier;
                                                                                    Barrier guideline7 = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (guideline7 != null) {
                                                                                        id = R.id.threadInfoDivider;
                                                                                        View threadInfoDividerView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (threadInfoDividerView != null) {
                                                                                            id = R.id.threadInfoGroup;
                                                                                            Group group3 = (Group) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (group3 != null) {
                                                                                                id = R.id.tvFileName;
                                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView != null) {
                                                                                                    id = R.id.tvNickname;
                                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textView2 != null) {
                                                                                                        id = R.id.tvReplyCount;
                                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView3 != null) {
                                                                                                            id = R.id.tvSentAt;
                                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textView4 != null) {
                                                                                                                id = R.id.tvTextMessage;
                                                                                                                // tvTextMessage is cast to AutoLinkTextView, the
                                                                                                                // narrower type, even though the field stores it as
                                                                                                                // TextView.
                                                                                                                AutoLinkTextView autoLinkTextView = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (autoLinkTextView != null) {
                                                                                                                    // voiceMessage is the last lookup, so a layout
                                                                                                                    // lacking only this view still runs all twenty-seven
                                                                                                                    // earlier searches before failing.
                                                                                                                    id = R.id.voiceMessage;
                                                                                                                    VoiceMessageView voiceMessageView = (VoiceMessageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (voiceMessageView != null) {
                                                                                                                        // The cast of rootView to ConstraintLayout comes
                                                                                                                        // only after all children are found; argument order
                                                                                                                        // here must match the constructor's parameter order
                                                                                                                        // exactly.
                                                                                                                        return new ParentMessageInfoBinding((ConstraintLayout) rootView, guideline, dividerView, panelView, constraintLayout, guideline2, guideline3, guideline4, group, imageView, imageView2, imageView3, roundCornerView, imageView4, imageView5, multipleFilesMessageView, guideline5, emojiReactionListView, guideline6, group2, guideline7, threadInfoDividerView, group3, textView, textView2, textView3, textView4, autoLinkTextView, voiceMessageView);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if guidelineTop and tvSentAt are both missing, the chain stops at
        // guidelineTop with id still holding R.id.guidelineTop, and the message names only that
        // resource; tvSentAt surfaces on a later failure once guidelineTop exists.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
