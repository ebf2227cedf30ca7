/*
 * Holds one business customer record as Gson maps it from JSON keys such as fiid, companyId and
 * role. Only companyId and role can be read from outside, and every setter is private. The fiid
 * object nests a single value field, which maps to the inner FIIDEntity.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import com.google.gson.annotations.SerializedName

class BusinessCustomerDataContainer: BaseDataContainer() {

    @SerializedName("fiid")
    private var fiidEntity: FIIDEntity? = null

    @SerializedName("companyId")
    var companyId: String? = null
        private set

    @SerializedName("approvalStatus")
    private var approvalStatus: String? = null

    @SerializedName("person")
    private var person: String? = null

    @SerializedName("authId")
    private var authId: String? = null

    @SerializedName("isCredentialSent")
    private var isCredentialSent: String? = null

    @SerializedName("role")
    var role: String? = null
        private set

    @SerializedName("id")
    private var id: String? = null

    inner class FIIDEntity {
        @SerializedName("value")
        var value: String? = null
            private set
    }
}
