package com.banking.bankinglibrary.model.datacontainer.tinaccounts

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

class TINAccountEntitlementsDataContainer(
    val entitlements: List<TINAccountEntitlement>
) : BaseDataContainer() {
    companion object {
        /**
         * Get the list of guids that are allowed for the given activity description.
         * @param entlmts: List of TINAccountEntitlement
         * @param activityDescription: String
         * @return set of guids for the activityDescription
         */
        @JvmStatic
        fun getGuidsEntitledForActivity(entlmts: List<TINAccountEntitlement>?, activityDescription: String): Set<String> {
            // A set, so a guid entitled by several entries appears once; a null or empty list
            // yields an empty set.
            val rv = HashSet<String>()

            if (null != entlmts) {
                for (entlmt in entlmts) {
                    // Unlike isAllowedRDC, this match is case-sensitive and exact.
                    if (activityDescription == entlmt.rsrcDescription) {
                        if (entlmt.prodUserGuid != null) {
                            rv.add(entlmt.prodUserGuid)
                        }
                    }
                }
            }

            return rv
        }
    }
}
