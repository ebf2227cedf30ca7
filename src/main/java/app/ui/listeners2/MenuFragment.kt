/*
 * Shows one menu group as a landing list. The group id comes from the "MENU_GROUP" argument and is
 * resolved through the shared FeatureNavigationManager singleton. When the id names a SectionItem,
 * its description fills the header and its itemIds, resolved again through the manager, feed a
 * LandingPageAdapter. onCreateView stores the inflated layout in rootView, which onActivityCreated
 * reads afterwards.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.p2p.ui.SessionFragment
import app.ui.adapters.LandingPageAdapter
import app.navigation.FeatureNavigationManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem

class MenuFragment : SessionFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onActivityCreated depends on rootView being assigned here before it runs.
        rootView = inflater.inflate(R.layout.landing_page_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val groupId = requireArguments().getString("MENU_GROUP")
        var item: Item?
        if (groupId != null) {
            // The manager singleton is created on demand here and again below, so this screen
            // works even if nothing created it earlier.
            if (FeatureNavigationManager.instance == null) {
                FeatureNavigationManager.instance = FeatureNavigationManager()
            }
            item = FeatureNavigationManager.instance?.getItemById(groupId)
        } else item = null
        // A missing "MENU_GROUP", or an item that is not a SectionItem, leaves the list empty.
        val menuSection = item as? SectionItem ?: return
        val landingPageTitle = rootView.findViewById<TextView>(R.id.landing_page_description)
        val description = menuSection.description?.getString()
        // A null or empty description hides the header rather than showing blank text, and both
        // branches use safe calls because findViewById may return null.
        if (description.isNullOrEmpty()) {
            landingPageTitle?.visibility = View.GONE
        } else {
            landingPageTitle?.text = description
        }
        // Unlike the header lookup, requireViewById throws if the list view is absent.
        val recyclerView = rootView.requireViewById<RecyclerView>(R.id.landing_page_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        if (FeatureNavigationManager.instance == null) {
            FeatureNavigationManager.instance = FeatureNavigationManager()
        }
        // The adapter gets the items that the section's itemIds resolve to, and it stays unset
        // only while the manager is null.
        recyclerView.adapter =
                FeatureNavigationManager.instance?.let { LandingPageAdapter(it.getItemsByIds(menuSection.itemIds)) }
    }
}
