/*
 * Holds the bottom-bar tab ids, navigation items and More-page widgets parsed by Gson, with a lazy
 * fallback chain in each getter. A getter returns its stored list when that list is non-empty.
 * Otherwise it tries the navigation config from AppConfig's secure config and clears that config
 * if the matching list is empty. As a last step it parses a built-in JSON default, chosen by
 * whether the session data store reports a logged-in user. Any fallback is written into the
 * backing field, so later reads return it directly, even if the login state changes.
 */
package com.banking.bankinglibrary.model.JSON.navigation

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfiguration
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget
import com.banking.bankinglibrary.model.JSON.userConfiguration.FeatureConfiguration

import app.banking.helpers2.AppConfig
import app.navigation.NavigationMenuHelper
import app.session.SessionDataHolder

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class NavigationUIRefresh : FIConfiguration, FeatureConfiguration {

    /**
     * Both fields are set only when the matching default is parsed. Reading either one earlier
     * throws, because they are lateinit.
     */
    lateinit var postLoginNavigationUIRefresh : NavigationUIRefresh
    lateinit var preLoginNavigationUIRefresh : NavigationUIRefresh

    /**
     * Descriptions of the available tab for bottom navigation bar.
     */
    @SerializedName("tabBarItemIds")
    var tabBarItemIds: List<String> = ArrayList()
        get() {
            // A non-empty list, from the JSON or from an earlier fallback, returns immediately.
            if (field.isNotEmpty()) return field
            if (AppConfig.hasSecureConfig()) {
                val navigationRefresh = AppConfig.getNavigationRefresh()
                if (navigationRefresh.tabBarItemIds.isNotEmpty()) {
                    field = navigationRefresh.tabBarItemIds
                } else {
                    // Clearing happens when only the tab list is empty. It affects the items and
                    // widgets getters too, since they read the same AppConfig secure config.
                    AppConfig.clearSecureConfig()
                }
            }
            if (field.isEmpty()) {
                val dataStore = SessionDataHolder.getDataStore()
                // Worked example: when logged out, the pre-login default makes the tab ids ["0"].
                // When logged in, the post-login default makes them ["1","2","3","4","5"].
                val navigationUIRefresh = if (dataStore.isLoggedIn) getPostLoginDefaultNavigationUIRefresh() else getPreLoginDefaultNavigationUIRefresh()
                field = navigationUIRefresh.tabBarItemIds
            }
            return field
        }

    /**
     * Descriptions of the features in bottom navigation bar.
     */
    @SerializedName("items")
    var items: List<Item> = ArrayList()
        get() {
            // Same order as the tab ids: stored list, then secure config, then the built-in
            // default.
            if (field.isNotEmpty()) return field
            if (AppConfig.hasSecureConfig()) {
                val navigationRefresh = AppConfig.getNavigationRefresh()
                if (navigationRefresh.items.isNotEmpty()) {
                    field = navigationRefresh.items
                } else {
                    AppConfig.clearSecureConfig()
                }
            }
            if (field.isEmpty()) {
                val dataStore = SessionDataHolder.getDataStore()
                val navigationUIRefresh = if (dataStore.isLoggedIn) getPostLoginDefaultNavigationUIRefresh() else getPreLoginDefaultNavigationUIRefresh()
                // The post-login default yields nine items (ids 1 to 9). The pre-login default
                // yields three (ids 0 to 2).
                field = navigationUIRefresh.items
            }
            return field
        }

    /**
     * Descriptions of the widgets for more page
     */
    @SerializedName("widgets")
    var widgets : List<Widget>? = ArrayList()
        get() {
            // Unlike the other two lists, widgets is nullable, so every check tests for null
            // first.
            if (null != field && field!!.isNotEmpty()) return field
            if (AppConfig.hasSecureConfig()) {
                val navigationRefresh = AppConfig.getNavigationRefresh()
                if (null != navigationRefresh.widgets && navigationRefresh.widgets!!.isNotEmpty()) {
                    // The secure config value is taken only when it is non-null and non-empty.
                    field = navigationRefresh.widgets
                } else
                    AppConfig.clearSecureConfig()
            }
            // Only an empty, non-null list falls back to the default. A null field skips this
            // step, and the getter returns null.
            if (null != field && field!!.isEmpty()) {
                val dataStore = SessionDataHolder.getDataStore()
                val navigationUIRefresh = if (dataStore.isLoggedIn) getPostLoginDefaultNavigationUIRefresh() else getPreLoginDefaultNavigationUIRefresh()
                // The post-login default gives one NAVIGATION_LIST widget listing items 6, 7 and
                // 9. The pre-login default gives one listing item 2.
                field = navigationUIRefresh.widgets
            }
            return field
        }

    /*
     Static data used as default config for post login user
     */
    private val DEFAULT_POST_LOGIN_CONFIGURATION: String = "{\n" +
            "  \"tabBarItemIds\": [\n" +
            "    \"1\",\n" +
            "    \"2\",\n" +
            "    \"3\",\n" +
            "    \"4\",\n" +
            "    \"5\"\n" +
            "  ],\n" +
            "  \"items\": [\n" +
            "    {\n" +
            "      \"id\": \"1\",\n" +
            "      \"featureId\": \"Accounts\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"2\",\n" +
            "      \"featureId\": \"Transfers\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"3\",\n" +
            "      \"featureId\": \"BillPay\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"4\",\n" +
            "      \"featureId\": \"RDC\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"5\",\n" +
            "      \"featureId\": \"More\",\n" +
            "      \"type\": \"PAGE\",\n" +
            "      \"widgetIds\": [\n" +
            "        \"1\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"6\",\n" +
            "      \"featureId\": \"P2P\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"7\",\n" +
            "      \"featureId\": \"Rewards\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"8\",\n" +
            "      \"featureId\": \"Settings\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"9\",\n" +
            "      \"featureId\": \"Locations\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"widgets\": [\n" +
            "    {\n" +
            "      \"id\": \"1\",\n" +
            "      \"type\": \"NAVIGATION_LIST\",\n" +
            "      \"columnCount\": \"ONE_COLUMN\",\n" +
            "      \"iconPosition\": \"ITEM\",\n" +
            "      \"itemIds\": [\n" +
            "        \"6\",\n" +
            "        \"7\",\n" +
            "        \"9\"\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}"

    /*
     Static data used as default config for pre login user
     */
    private val DEFAULT_PRE_LOGIN_CONFIGURATION: String = "{\n" +
            "  \"tabBarItemIds\": [\n" +
            "    \"0\"\n" +
            "  ],\n" +
            "  \"items\": [\n" +
            "    {\n" +
            "      \"id\": \"0\",\n" +
            "      \"featureId\": \"More\",\n" +
            "      \"type\": \"PAGE\",\n" +
            "      \"widgetIds\": [\n" +
            "        \"0\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"1\",\n" +
            "      \"featureId\": \"Settings\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": \"2\",\n" +
            "      \"featureId\": \"Locations\",\n" +
            "      \"type\": \"STANDARD\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"widgets\": [\n" +
            "    {\n" +
            "      \"id\": \"0\",\n" +
            "      \"type\": \"NAVIGATION_LIST\",\n" +
            "      \"columnCount\": \"ONE_COLUMN\",\n" +
            "      \"iconPosition\": \"ITEM\",\n" +
            "      \"itemIds\": [\n" +
            "        \"2\"\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}"

    /**
     * Builds a new Gson on each call and registers the NavigationMenuHelper item and widget
     * adapter factories plus PostConversionAdapterFactory before create(). The returned instance
     * then uses them when reading the items and widgets entries.
     */
    private fun getNavigationUIRefreshConfiguration(configuration: String): NavigationUIRefresh {
        val builder = GsonBuilder()
        builder.registerTypeAdapterFactory(NavigationMenuHelper.itemAdapterFactory())
        builder.registerTypeAdapterFactory(NavigationMenuHelper.widgetAdapterFactory())
        builder.registerTypeAdapterFactory(PostConversionAdapterFactory())
        // The anonymous TypeToken subclass supplies the full NavigationUIRefresh type to fromJson.
        return builder.create().fromJson<NavigationUIRefresh>(configuration, object : TypeToken<NavigationUIRefresh>() {}.type)
    }

    /**
     * Parses the default again on every call and stores the result before returning it. All three
     * lists in the default are non-empty, so their getters on the result return at the first check
     * and never reach AppConfig.
     */
    private fun getPostLoginDefaultNavigationUIRefresh() : NavigationUIRefresh {
        postLoginNavigationUIRefresh = getNavigationUIRefreshConfiguration(DEFAULT_POST_LOGIN_CONFIGURATION)
        return postLoginNavigationUIRefresh
    }

    /**
     * Mirrors the post-login method, using the pre-login JSON and the preLoginNavigationUIRefresh
     * field.
     */
    private fun getPreLoginDefaultNavigationUIRefresh() : NavigationUIRefresh {
        preLoginNavigationUIRefresh = getNavigationUIRefreshConfiguration(DEFAULT_PRE_LOGIN_CONFIGURATION)
        return preLoginNavigationUIRefresh
    }

    /**
     * Reads items through its getter, so the call can trigger the fallback chain. It returns true
     * when any item's featureId equals id exactly. For example, "RDC" is true with the post-login
     * default and false with the pre-login one.
     */
    fun hasNavigationItem(id:String) : Boolean {
        return items.any { it.featureId == id }
    }
}
