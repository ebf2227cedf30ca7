/*
 * Hosts the list of recent exports inside a toolbar-topped screen. On create it sets the toolbar
 * as the action bar with a title and an up arrow, then places an SBExportListFragment in the
 * wrapper container. Callers start it through newIntent.
 */
package com.priverio.ui.receipt.controllers.exports

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.priverio.ui.R
import com.priverio.ui.utilities.base.SBBaseActivity

internal class SBExportListActivity : SBBaseActivity() {
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.sb__activity_export_list)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        run {
            val ab = supportActionBar
            if (ab != null) {
                ab.setTitle(R.string.sb__export_recent_exports_title)
                ab.setDisplayHomeAsUpEnabled(true)
            }
        }
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate list.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment: Fragment = SBExportListFragment()
            transaction.replace(R.id.llWrapper, fragment, null)
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow just finishes, returning to whichever screen launched this one.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SBExportListActivity::class.java)
        }
    }
}
