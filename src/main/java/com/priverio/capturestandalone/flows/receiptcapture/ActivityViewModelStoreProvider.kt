/*
 * Returns the host activity's ViewModelStore on each call, sharing ViewModels with the activity;
 * requires attachment.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
