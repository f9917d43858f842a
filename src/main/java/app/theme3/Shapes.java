package app.theme3;

import androidx.compose.foundation.shape.RoundedCornerShape;

/**
 * The corner shapes JetTheme provides, from square (extra small) to fully rounded (circular).
 * The named shapes below read one of the six steps.
 */
public interface Shapes {
    RoundedCornerShape getExtraSmall();

    RoundedCornerShape getSmall();

    RoundedCornerShape getMedium();

    RoundedCornerShape getLarge();

    RoundedCornerShape getExtraLarge();

    RoundedCornerShape getCircular();

    default RoundedCornerShape getNone() { return getExtraSmall(); }

    default RoundedCornerShape getRounded() { return getMedium(); }
    // the purchase status skeleton's bars and button (medium) and its other blocks (small, as the tag shape)
    default RoundedCornerShape getMediumShape() { return getMedium(); }

    default RoundedCornerShape getDefaultShape() { return getSmall(); }

    default RoundedCornerShape getRegular() { return getMedium(); }

    default RoundedCornerShape getCard() { return getLarge(); }

    default RoundedCornerShape getCardShape() { return getLarge(); }

    default RoundedCornerShape getContainer() { return getLarge(); }

    default RoundedCornerShape getContainerShape() { return getLarge(); }

    default RoundedCornerShape getSheet() { return getExtraLarge(); }

    default RoundedCornerShape getModal() { return getLarge(); } // the modal sheet's shape, as the Pie2 sheet (large)

    default RoundedCornerShape getImage() { return getMedium(); }

    default RoundedCornerShape getButton() { return getCircular(); }

    default RoundedCornerShape getButtonShape() { return getButton(); }

    default RoundedCornerShape getRound() { return getCircular(); } // the chat entry's icon circle and badge dot

    default RoundedCornerShape getChip() { return getCircular(); }

    default RoundedCornerShape getChipShape() { return getChip(); } // the assistant's see-more chip

    default RoundedCornerShape getFloating() { return getCircular(); }

    default RoundedCornerShape getDocked() { return getNone(); }

    default RoundedCornerShape getTag() { return getSmall(); }

    default RoundedCornerShape getTab() { return getSmall(); }

    default RoundedCornerShape getControlShape() { return getMedium(); }

    default RoundedCornerShape getTagShape() { return getSmall(); }

    default RoundedCornerShape getLabel() { return getTag(); } // the checkout's required label, as the tag

    default RoundedCornerShape getBadge() { return getCircular(); }

    default RoundedCornerShape getPill() { return getCircular(); }

    default RoundedCornerShape getCircle() { return getCircular(); }

    default RoundedCornerShape getSkeleton() { return getSmall(); }

    // the loading placeholders' text lines and icon
    default RoundedCornerShape getTextShape() { return getSkeleton(); }

    default RoundedCornerShape getIconShape() { return getCircular(); }

    default RoundedCornerShape getBubble() { return getExtraLarge(); }

    // the names the restaurant list / search screens read, on the steps above
    default RoundedCornerShape getPlaceholder() { return getSmall(); }

    default RoundedCornerShape getIcon() { return getSmall(); }

    default RoundedCornerShape getListItem() { return getMedium(); }

    default RoundedCornerShape getBanner() { return getMedium(); }

    // names left-out screens read, on the steps above
    default RoundedCornerShape getContent() { return getMedium(); }

    default RoundedCornerShape getFootnote() { return getSmall(); }

    default RoundedCornerShape getLogoShape() { return getSmall(); }

    // the suggestion chips' shape; the small logo's shape (next to the regular one)
    default RoundedCornerShape getComponent() { return getChip(); }

    default RoundedCornerShape getCompact() { return getSmall(); }

    // the help centre's loading boxes (skeleton corners)
    default RoundedCornerShape getCorners() { return getSkeleton(); }

    // the flow loading step's boxes (skeleton corners, as the help centre's loading boxes above)
    default RoundedCornerShape getStandard() { return getSkeleton(); }

    // the cross-sell card thumbnail's border (image corners)
    default RoundedCornerShape getBorder() { return getImage(); }

    // the loyalty banner's brand logo (as the logo shape)
    default RoundedCornerShape getImageShape() { return getLogoShape(); }

    // the settings loading rows' skeleton boxes (skeleton corners)
    default RoundedCornerShape getBoxShape() { return getSkeleton(); }

    // the group receipt's participant initial (a circle, as the avatar)
    default RoundedCornerShape getAvatarShape() { return getCircular(); }

    // the order status's current step dot in previews (a circle)
    default RoundedCornerShape getIndicatorShape() { return getCircular(); }

    // the restaurant offer sheet's background (the sheet shape)
    default RoundedCornerShape getSheetShape() { return getSheet(); }

    // the BriroTix signpost's shape (as the small rounded corners of tags)
    default RoundedCornerShape signpostShape() { return getSmall(); }
}
