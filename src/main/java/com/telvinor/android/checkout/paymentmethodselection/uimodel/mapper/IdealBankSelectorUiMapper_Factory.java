/*
 * Dagger factory for IdealBankSelectorUiMapper. create always returns one shared factory, held in
 * a lazily loaded holder class, while get builds a new mapper on every call.
 */
package com.telvinor.android.checkout.paymentmethodselection.uimodel.mapper;

import dagger.internal.Factory;

public final class IdealBankSelectorUiMapper_Factory implements Factory<IdealBankSelectorUiMapper> {
  @Override
  public IdealBankSelectorUiMapper get() {
    return newInstance();
  }

  public static IdealBankSelectorUiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdealBankSelectorUiMapper newInstance() {
    return new IdealBankSelectorUiMapper();
  }

  private static final class InstanceHolder {
    private static final IdealBankSelectorUiMapper_Factory INSTANCE = new IdealBankSelectorUiMapper_Factory();
  }
}
