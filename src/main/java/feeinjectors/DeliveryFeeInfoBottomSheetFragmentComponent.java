package feeinjectors;

import com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment;

/**
 * Injection contract of the basket's delivery fee info sheet; its Hilt base casts the fragment component to
 * this type.
 */
public interface DeliveryFeeInfoBottomSheetFragmentComponent {

  public void inject(DeliveryFeeInfoBottomSheetFragment fragment);
}
