/*
 * Routes the toolbar home item, the logout item and the hardware Back key against whatever
 * fragment currently sits in the subclass's fragmentContainerId. When that fragment is a
 * BaseFaqFragment, both home and Back pop it off its parent manager's back stack and tell its
 * activityController to drop it by id. Otherwise Back either asks to log out or leaves, and other
 * toolbar items fall through to the superclass.
 */
package com.banking.bankinglibrary.activities

import android.view.KeyEvent
import com.banking.bankinglibrary.R
import app.p2p.ui.BaseHostFragment as BaseFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import app.ui.listeners.BaseFaqFragment

abstract class NestedFragmentActivity : IFSActivityController() {

    abstract val fragmentContainerId: Int

    /**
     * The cast is unchecked, so this needs a BaseFragment in the container. The dialog is created
     * on that fragment before showDialog, so the fragment supplies the dialog for that id.
     */
    fun handleLogout() {
        // 101 is the logout dialog id
        dialogFragment = supportFragmentManager.findFragmentById(fragmentContainerId) as BaseFragment
        dialogFragment!!.createDialog(101)
        showDialog(101)
    }

    /**
     * Returns true only when the item was consumed here. Home with a non-FAQ fragment still
     * reaches super.
     */
    override fun isHandled(resourceItemId: Int): Boolean {
        if (resourceItemId == android.R.id.home) {
            val fragment = supportFragmentManager.findFragmentById(fragmentContainerId)
            if (fragment is BaseFaqFragment) {
                fragment.parentFragmentManager.popBackStack()
                fragment.activityController.removeFragment(fragment.id)
                return true
            }
        } else if (resourceItemId == R.id.app_header_logout) {
            handleLogout()
            return true
        }
        return super.isHandled(resourceItemId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back pops a nested fragment first; otherwise it asks to log out or leaves, depending on isTransitionPending
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(fragmentContainerId)
            if (fragment is BaseFaqFragment) {
                fragment.parentFragmentManager.popBackStack()
                fragment.activityController.removeFragment(fragment.id)
                return true
            }

            if (isTransitionPending) {
                handleLogout()
            } else if (!isTransitionPending) {
                onBackPressed()
            } else {
                return super.onKeyDown(keyCode, event)
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
