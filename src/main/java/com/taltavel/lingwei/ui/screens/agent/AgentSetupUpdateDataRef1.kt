/*
 * Lets an AllocationRequest consumer be passed as a plain one-argument function that forwards to
 * the captured view model.
 */
package com.taltavel.lingwei.ui.screens.agent

import com.taltavel.lingwei.data.remote.request.AllocationRequest
import com.taltavel.lingwei.viewmodel.AgentSetupViewModel

/** Bound reference to [AgentSetupViewModel.updateData]. */
internal class AgentSetupUpdateDataRef1(private val receiver: AgentSetupViewModel) : Function1<AllocationRequest, Unit> {
  /**
   * Every call goes to the same receiver fixed at construction.
   */
  override fun invoke(p1: AllocationRequest): Unit = receiver.updateData(p1)
}
