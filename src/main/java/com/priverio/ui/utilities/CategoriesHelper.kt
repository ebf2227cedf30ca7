package com.priverio.ui.utilities

import android.content.Context
import android.graphics.drawable.Drawable
import com.priverio.ui.R

/**
 * CategoriesHelper provides the mechanism by which we convert categories extracted from the receipts to one of our
 * local tags and names.
 */
object CategoriesHelper {

    /**
     * Keys are the lowercase, hyphenated category codes; a lookup must match a key exactly, case
     * included, or it falls back to the unknown category.
     */
    val localCategories: HashMap<String, CategoryUIIds>

    /**
     * Built once when the object is first used; a duplicate key in the list would silently keep
     * only the last pair, since hashMapOf fills in order.
     */
    init {
        val pairs = arrayOf(
            Pair(
                "accommodations",
                CategoryUIIds(R.string.sb__category_accommodations, R.drawable.accomodations_dark)
            ),
            Pair("apparel", CategoryUIIds(R.string.sb__category_apparel, R.drawable.apparel_dark)),
            Pair(
                "auto-gas-parking",
                CategoryUIIds(
                    R.string.sb__category_auto_gas_parking,
                    R.drawable.auto_gas_parking_dark
                )
            ),
            Pair(
                "business",
                CategoryUIIds(R.string.sb__category_business, R.drawable.business_services_dark)
            ),
            Pair(
                "donations",
                CategoryUIIds(R.string.sb__category_donations, R.drawable.gifts_donations_dark)
            ),
            Pair(
                "education",
                CategoryUIIds(R.string.sb__category_education, R.drawable.education_dark)
            ),
            Pair(
                "electronics-software",
                CategoryUIIds(
                    R.string.sb__category_electronics_software,
                    R.drawable.electronics_software_dark
                )
            ),
            Pair(
                "entertain",
                CategoryUIIds(R.string.sb__category_entertain, R.drawable.entertainment_dark)
            ),
            Pair(
                "fitness-recreation",
                CategoryUIIds(
                    R.string.sb__category_fitness_recreation,
                    R.drawable.recreation_fitness_dark
                )
            ),
            Pair(
                "fees-taxes-dues",
                CategoryUIIds(R.string.sb__category_fees_taxes_dues, R.drawable.fees_taxes_dues_dark)
            ),
            Pair(
                "financial",
                CategoryUIIds(R.string.sb__category_financial, R.drawable.financial_services_dark)
            ),
            Pair(
                "groceries-liquor",
                CategoryUIIds(
                    R.string.sb__category_groceries_liquor,
                    R.drawable.groceries_liquor_dark
                )
            ),
            Pair("health", CategoryUIIds(R.string.sb__category_health, R.drawable.health_dark)),
            Pair(
                "home-garden",
                CategoryUIIds(R.string.sb__category_home_garden, R.drawable.home_garden_dark)
            ),
            Pair(
                "industrial-wholesale",
                CategoryUIIds(
                    R.string.sb__category_industrial_wholesale,
                    R.drawable.industrial_wholesale_dark
                )
            ),
            Pair("kids", CategoryUIIds(R.string.sb__category_kids, R.drawable.kids_dark)),
            Pair(
                "personal-care",
                CategoryUIIds(R.string.sb__category_personal_care, R.drawable.personal_care_dark)
            ),
            Pair("pets", CategoryUIIds(R.string.sb__category_pets, R.drawable.pets_dark)),
            Pair(
                "restaurants-cafes",
                CategoryUIIds(
                    R.string.sb__category_restaurants_cafes,
                    R.drawable.restaurants_cafes_dark
                )
            ),
            Pair(
                "shipping-storage",
                CategoryUIIds(R.string.sb__category_shipping_storage, R.drawable.shipping_storage_dark)
            ),
            Pair(
                "shopping",
                CategoryUIIds(R.string.sb__category_shopping, R.drawable.general_retail_dark)
            ),
            Pair(
                "telecommunications",
                CategoryUIIds(R.string.sb__category_telecommunications, R.drawable.telecommunications_dark)
            ),
            Pair(
                "travel",
                CategoryUIIds(R.string.sb__category_travel, R.drawable.transport_travel_dark)
            ),
            Pair(
                "utilities",
                CategoryUIIds(R.string.sb__category_utilities, R.drawable.utilities_dark)
            )
        )

        // The spread turns the array into varargs, giving one map entry per pair.
        val map = hashMapOf(*pairs)
        localCategories = map
    }

    /**
     * This method is the main gateway to provide names and icons for the various categories that
     * have been set.  This does not take into account any localization or anything. To change how
     * this is rendered, take a look at the method [getCategoryNameByCode] and how you can change
     * the rendering of the category name.
     *
     * @param code    the machine code that was provided, be it from the user or from the extraction.
     * @return the review item name id that represents the category in [CategoryUIIds.nameId]
     * and the icon id that represents the category in [CategoryUIIds.iconId]
     */
    fun getCategoryResourcesId(code: String): CategoryUIIds {
        // Any code not in the map, including an empty string, resolves to the unknown name with
        // the general retail icon rather than failing.
        val ids = localCategories[code]
        return if (ids != null) {
            ids
        } else {
            // A new instance is made on each miss; since the fields are var, callers may change
            // what they get back, and a hit hands back the shared map entry itself.
            CategoryUIIds(
                R.string.sb__category_unknown, R.drawable.general_retail_dark
            )
        }
    }

    /**
     * Use the Category payload to extract the icon and return the [Drawable] object
     *
     * @param context the context used to inflate the drawable
     * @param code    the machine code that was provided, either from the user or from the extraction.
     * @return the [Drawable] of the icon that represents the category
     */
    fun getCategoryIconByCode(context: Context, code: String): Drawable {
        val iconId = getCategoryResourcesId(code).iconId
        // The non-null assertion throws if the drawable cannot be loaded; every mapped id and the
        // fallback point at bundled drawables.
        return context.getDrawable(iconId)!!
    }

    /**
     * Use the Category payload to extract the name and return the [String] object
     *
     * @param context the context used to resolve the resources.
     * @param code    the machine code that was provided, either from the user or from the extraction.
     * @return the name that represents the category
     */
    fun getCategoryNameByCode(context: Context, code: String): String {
        val nameId = getCategoryResourcesId(code).nameId
        // Resolved through the context's resources, so the label follows the current locale of
        // that context.
        return context.resources.getString(nameId)
    }
}
