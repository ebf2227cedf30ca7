/*
 * Holds the institution and company IDs and tags itself with the token-enforcement request type on
 * creation.
 */
package com.banking.bankinglibrary.model.request.beans

import com.banking.bankinglibrary.model.request.BaseRequestCreator

/**
 * Token enforcement request bean.
 */
class TokenEnforcementInfoObj
(val fIID: String, val companyId: String) : BaseInfoObj() {

    init {
        setRequestType(BaseRequestCreator.REQUEST_BIZ_TOKEN_ENFORCEMENT)
    }
}
