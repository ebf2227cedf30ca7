/*
 * Creates a ClearBindingOnFragmentViewDestroyedProperty tied to this fragment, with the binding
 * type chosen by the caller.
 */
package com.priverio.utils.extensions

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.clearBindingOnViewDestroyedProperty(): ClearBindingOnFragmentViewDestroyedProperty<T> {
    return ClearBindingOnFragmentViewDestroyedProperty(this)
}
