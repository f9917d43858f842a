package com.alvotia.internal

internal object DefaultEntriesSupplier : Function0<Any?> {
  override fun invoke(): Any = listOf(
    DefaultNamedTask.INSTANCE,
    ProviderTypeB.instance,
  )
}
