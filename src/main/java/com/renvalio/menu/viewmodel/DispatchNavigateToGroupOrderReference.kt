/*
 * Wraps MenuViewModel.dispatchNavigateToGroupOrder as a no-argument function object that delegates
 * each call.
 */
package com.renvalio.menu.viewmodel

internal class DispatchNavigateToGroupOrderReference(
  private val receiver: MenuViewModel,
) : Function0<Unit> by (receiver::dispatchNavigateToGroupOrder)
