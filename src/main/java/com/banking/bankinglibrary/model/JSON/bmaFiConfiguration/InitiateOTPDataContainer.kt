package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * strict = false lets unknown XML elements be ignored instead of failing the parse.
 */
@Root(name = "AuthToken", strict = false)
class InitiateOTPDataContainer: BaseDataContainer() {

    /**
     * Each field is read from a child of the mfaInfo element; absent elements leave the default.
     */
    // The XML annotations go on the fields (field:), where the serializer reads them.
    @field:Element(name = "shortLivedMfaToken", required = false)
    @field:Path("mfaInfo")
    var shortLivedMfaToken: String? = null
        private set

    @field:Element(name = "invalidAttempts", required = false)
    @field:Path("mfaInfo")
    var invalidAttempts: Int = 0
        private set

    @field:Element(name = "mfaStatus", required = false)
    @field:Path("mfaInfo")
    var mFAStatus: String? = null
        private set
}
