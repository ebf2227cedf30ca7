/*
 * Builds the More screen from the navigation configuration: a toolbar with optional back, settings
 * and logout icons, an optional horizontal quick action bar, a two-column grid of navigation
 * sections and an optional footer of note widgets. The layout is inflated in onCreateView, and
 * every view is wired in onActivityCreated, which reads items and widgets through
 * FeatureNavigationManager and NavigationMenuHelper. The collapsed or expanded state of each
 * section is read from preferences when the adapter is built and written back in onStop. Separate
 * keys are kept for signed-in and signed-out sessions. onStop relies on onActivityCreated having
 * created the adapter first.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.p2p.ui.SessionFragment
import app.sso.BankingUtils
import app.banking.helpers2.AppUtils
import app.banking.helpers2.CommonUtils
import app.banking.helpers2.PreferenceUtils
import app.navigation.FeatureNavigationManager
import app.navigation.NavigationMenuHelper
import app.session.SessionDataHolder
import app.ui.adapters.MoreSectionAdapter
import app.ui.adapters.NoteWidgetAdapter
import app.ui.adapters.QuickActionAdapter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.MorePageNavigationSection
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget
import java.util.ArrayList

/**
 * View instance for the More section.
 */
class MoreOptionsFragment2 : SessionFragment() {

    /**
     * Instance of the recycler adapter.
     */
    lateinit var moreOptionsRecyclerAdapter: MoreSectionAdapter

    /**
     * Only inflates and keeps the root view; every lookup and listener is set up later in
     * onActivityCreated, which reads rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.more_option_fragment_ui_refresh, container, false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        // Setting action bar color and item color as per the configuration
        val toolbar = rootView.requireViewById<Toolbar>(R.id.more_options_toolbar)
        toolbar.setBackgroundColor(BankingUtils.getActionBarColor())
        val moreScreenTitle = rootView.requireViewById<TextView>(R.id.toolbar_title)
        moreScreenTitle.setTextColor(BankingUtils.getActionBarTextColor())
        moreScreenTitle.text = AppUtils.getStringResource(R.string.more_screen_title)

        // Content description matches the title
        moreScreenTitle.setContentDescription(AppUtils.getStringResource(R.string.more_screen_title))

        // Hides back button if the More menu item from bottom nav menu is opened
        if (requireArguments().getBoolean("IS_BOTTOM_NAVIGATION_MENU_ITEM", false))
            // The flag is read with a default of false, so a fragment started without it shows the
            // tinted back arrow; requireArguments still throws if no arguments bundle was set at
            // all.
            toolbar.navigationIcon = null
        else
        {
            // Sets the tinted navigation icon
            toolbar.navigationIcon = CommonUtils.tintUpIndicator(BankingUtils.getActionBarTextColor())

            // Setting the navigation click listener
            toolbar.setNavigationOnClickListener(BackClickListener(this))
        }

        // Loads the items and widgets of the current sign-in state with the tab bar's; before sign-in
        // no bottom bar has loaded them.
        FeatureNavigationManager.getInstance()?.getTabBarItems()

        var settingsIcon = rootView.requireViewById<ImageView>(R.id.settings_icon)

        // When both feature IDs are configured, the "MySettings.Page" item wins over "Settings"
        // for the icon, label and click target; when neither is found, or the manager instance is
        // null, the icon is hidden.
        val settingsItem: Item?
        if (FeatureNavigationManager.getInstance()?.findItemByFeatureId("Settings") == null && FeatureNavigationManager.getInstance()?.findItemByFeatureId("MySettings.Page") == null)
            settingsIcon.visibility = View.GONE
        else
        {
            settingsIcon.visibility = View.VISIBLE
            settingsIcon.setColorFilter(BankingUtils.getActionBarTextColor())
            settingsItem = FeatureNavigationManager.getInstance()?.findItemByFeatureId("Settings")
            val myCustomSettingsItem = FeatureNavigationManager.getInstance()?.findItemByFeatureId("MySettings.Page")
            // Example: with only "Settings" configured, myCustomSettingsItem is null and the elvis
            // falls back to settingsItem.
            val settingsDrawableId = myCustomSettingsItem ?: settingsItem
            settingsIcon.setImageDrawable(settingsDrawableId?.fetchIcon())
            settingsIcon.contentDescription = settingsDrawableId?.fetchLabel()
            settingsIcon.setOnClickListener(SettingsClickListener(this, settingsDrawableId))
        }

        // Setting the logout icon
        val logoutIcon = rootView.requireViewById<ImageView>(R.id.logout_icon)
        val appSession = SessionDataHolder.getDataStore()
        // The logout icon only appears for a signed-in session; otherwise it is hidden and no
        // logout listener is attached.
        if (appSession.isLoggedIn)
        {
            logoutIcon.visibility = View.VISIBLE
            logoutIcon.contentDescription = AppUtils.getStringResource(R.string.logout_keyword)
            logoutIcon.setColorFilter(BankingUtils.getActionBarTextColor())
            logoutIcon.setOnClickListener(HeaderLogoutClickListener(this))
        }
        else
            logoutIcon.visibility = View.GONE

        // Loading and setting up the Quick Actions Bar
        val quickActionBarWidget = NavigationMenuHelper.findWidget(Widget.Type.QUICK_ACTION_BAR, "More") as QuickActionBarWidget?
        if (quickActionBarWidget != null)
        {
            val quickActionBarItems = FeatureNavigationManager.getInstance()?.getItemsByIds(quickActionBarWidget.itemIds)
            // Comparing with true treats a null list, as returned when the manager instance is
            // missing, the same as an empty one, so the bar layout's visibility is left as
            // inflated.
            if (quickActionBarItems?.isNotEmpty() == true)
            {
                // Setting up the recycler view for quick action bar
                val quickActionBarRecyclerView = rootView.requireViewById<RecyclerView>(R.id.quick_action_bar_recycler_view)
                quickActionBarRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

                // Create and set the adapter
                val quickActionAdapter = QuickActionAdapter(quickActionBarItems)
                quickActionBarRecyclerView.adapter = quickActionAdapter

                // Setting up the bar widget layout
                val quickActionBarHorizontalLayout = rootView.requireViewById<LinearLayout>(R.id.quick_action_bar_horizontal_linear_layout)
                quickActionBarHorizontalLayout.setBackgroundColor(BankingUtils.getActionBarColor())
                quickActionBarHorizontalLayout.visibility = View.VISIBLE
            }
        }

        // Create the nav items in raw list
        val more_pages_nav_items = ArrayList<MorePageNavigationSection>()

        // Loading the More screen navigation list widget for the list items
        val navigationListWidget = NavigationMenuHelper.findWidget(Widget.Type.NAVIGATION_LIST, "More") as NavigationListWidget?
        if (navigationListWidget != null)
        {

            // Holds the current run of plain items; it is replaced by a fresh list after each
            // flush, so earlier sections keep their own list.
            var moreItem: ArrayList<Item> = ArrayList()
            val widgetItems = FeatureNavigationManager.getInstance()?.getItemsByIds(navigationListWidget.itemIds)

            // Walks the widget's items in order. Each run of plain items becomes an untitled
            // section with no icon, while every MENU_GROUP item closes the current run and becomes
            // its own titled section with its child items. Example: items A, B, group G with
            // children x and y, then C give three sections: untitled [A, B], G [x, y], untitled
            // [C].
            widgetItems?.forEach {
                when (it.type)
                {
                    Item.Type.MENU_GROUP -> {
                        // Two groups in a row add no empty section between them, because the
                        // pending run is flushed only when it holds items.
                        if (moreItem.size > 0)
                            more_pages_nav_items.add(MorePageNavigationSection("", null, moreItem))

                        moreItem = ArrayList()
                        val menuItem = (it as SectionItem).itemIds
                        more_pages_nav_items.add(MorePageNavigationSection(it.fetchLabel(), it.fetchIcon(), FeatureNavigationManager.getInstance()!!.getItemsByIds(menuItem)))
                    }
                    else -> {
                        moreItem.add(it)
                    }
                }
            }
            // Flushes the trailing run of plain items that no later group closed.
            if (moreItem.size > 0)
                more_pages_nav_items.add(MorePageNavigationSection("", null, moreItem))
        }

        // Initialize the recycler view (Header & Items)
        val moreOptionsRecyclerView = rootView.requireViewById<RecyclerView>(R.id.more_recycler_view)
        moreOptionsRecyclerAdapter = MoreSectionAdapter(more_pages_nav_items, true)
        // Restore the section collapsed/expanded state
        for (idx in moreOptionsRecyclerAdapter.expandableList.expanded.indices)
        {
            val appSession = SessionDataHolder.getDataStore()
            // Each section index has its own preference key, prefixed by sign-in state, and reads
            // true when nothing was stored yet. Example: a signed-in user's third section reads
            // post_login_section_header_2.
            moreOptionsRecyclerAdapter.expandableList.expanded[idx] = if(appSession.isLoggedIn) PreferenceUtils.getBooleanPrefOrDefault("post_login_section_header_$idx", true) else PreferenceUtils.getBooleanPrefOrDefault("pre_login_section_header_$idx", true)
        }

        // Two spans per row; NavigationSpanSizeLookup receives the adapter to decide how many
        // spans each position takes.
        val moreOptionsGridLayoutManager = GridLayoutManager(activity, 2)
        moreOptionsGridLayoutManager.spanSizeLookup = NavigationSpanSizeLookup(moreOptionsRecyclerAdapter)

        moreOptionsRecyclerView.layoutManager = moreOptionsGridLayoutManager
        moreOptionsRecyclerView.adapter = moreOptionsRecyclerAdapter

        // Collecting the note widgets (disclosure & contact us message) for the footer
        val noteWidgets = ArrayList<NoteWidget>()
        for (widget in NavigationMenuHelper.getWidgets("More"))
        {
            // Only non-null widgets whose type string equals the NOTE type value are kept, and the
            // cast relies on that check; the footer list stays hidden unless at least one is
            // found.
            if (widget != null && widget.type.equals(Widget.Type.NOTE.value))
                noteWidgets.add(widget as NoteWidget)
        }
        if (noteWidgets.isNotEmpty())
        {
            val footerRecyclerView = rootView.requireViewById<RecyclerView>(R.id.more_footer_recycler_view)
            footerRecyclerView.visibility = View.VISIBLE
            footerRecyclerView.adapter = NoteWidgetAdapter(noteWidgets)
            footerRecyclerView.layoutManager = LinearLayoutManager(activity)
        }
    }

    /**
     * Used to persist the user's action for each section.
     */
    override fun onStop()
    {
        super.onStop()
        // Persist the section collapsed/expanded state
        for (idx in moreOptionsRecyclerAdapter.expandableList.expanded.indices)
        {
            val appSession = SessionDataHolder.getDataStore()
            // The prefix is chosen by the sign-in state at stop time, which is not necessarily the
            // state the values were read under when the screen was built.
            if(appSession.isLoggedIn)
                PreferenceUtils.putBoolean("post_login_section_header_$idx", moreOptionsRecyclerAdapter.expandableList.expanded[idx])
            else
                PreferenceUtils.putBoolean("pre_login_section_header_$idx", moreOptionsRecyclerAdapter.expandableList.expanded[idx])
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
