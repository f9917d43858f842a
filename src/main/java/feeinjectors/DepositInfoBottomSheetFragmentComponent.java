package feeinjectors;

import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment;

/**
 * Injection contract of the basket's deposit info sheet; its Hilt base casts the fragment component to
 * this type.
 */
public interface DepositInfoBottomSheetFragmentComponent {

  public void inject(DepositInfoBottomSheetFragment fragment);
}
