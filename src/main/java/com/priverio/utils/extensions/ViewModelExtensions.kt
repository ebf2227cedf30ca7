/*
 * Fetch a ViewModel of reified type T through a ViewModelProvider scoped to a fragment, its host
 * activity, or an activity.
 */
package com.priverio.utils.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

inline fun <reified T: ViewModel> ViewModelProvider.get(clazz: KClass<T>): T = get(clazz.java)
inline fun <reified T: ViewModel> Fragment.getViewModel()= ViewModelProvider(this).get(T::class)
/**
 * requireActivity throws if the fragment is not attached; fragments of one activity get the same
 * instance.
 */
inline fun <reified T: ViewModel> Fragment.getViewModelFromActivity() = ViewModelProvider(requireActivity()).get(T::class)
inline fun <reified T: ViewModel> FragmentActivity.getViewModel() = ViewModelProvider(this).get(T::class)
