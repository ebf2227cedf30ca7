/*
 * Returns the host activity's default ViewModel factory, looked up fresh on each call; throws if
 * the fragment is detached.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

}
