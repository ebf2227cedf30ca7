package com.priverio.ui.receipt.controllers

/**
 * Implemented by fragments that decide themselves whether their host may handle a back press.
 */
interface FragmentBackPressedChecker {
    /**
     * Returns true when the host may go back; false when the fragment has consumed the press.
     */
    fun allowBackPressed(): Boolean
}
