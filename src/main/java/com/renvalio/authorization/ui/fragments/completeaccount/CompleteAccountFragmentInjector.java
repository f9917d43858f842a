/*
 * Hilt component view used to inject a CompleteAccountFragment's dependencies.
 */
package com.renvalio.authorization.ui.fragments.completeaccount;

public interface CompleteAccountFragmentInjector {
  void inject(CompleteAccountFragment completeAccountFragment);
}
