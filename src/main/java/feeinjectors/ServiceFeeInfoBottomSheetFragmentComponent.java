package feeinjectors;

import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment;

/**
 * Injection contract of the service fee info sheet; its Hilt base casts the fragment component to
 * this type.
 */
public interface ServiceFeeInfoBottomSheetFragmentComponent {

  public void inject(ServiceFeeInfoBottomSheetFragment fragment);
}
