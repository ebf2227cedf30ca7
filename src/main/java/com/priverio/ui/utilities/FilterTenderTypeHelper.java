/*
 * Maps a ViewTenderType to the comma-separated list of tender names it covers, for use as a filter
 * value.
 */
package com.priverio.ui.utilities;

import com.priverio.ui.model.ViewTenderType;

public class FilterTenderTypeHelper {

    private FilterTenderTypeHelper(){
        //Empty constructor, util class
    }

    public static String getTenderListByType(ViewTenderType inputTenderType){
        switch (inputTenderType){
            case DEBIT:
                return "Interac,Debit,InternationalMaestro,UKMaestro";
            case CREDIT:
                return "DinersClub,Fleet,Amex,Visa,MasterCard,Credit";
            case GIFT:
                return "GiftCard,GiftCertificate,StoreCard,HouseAccount";
            case CASH:
                return "Cash";
            default:
                // Reached by any ViewTenderType constant not handled above; a null argument fails
                // earlier, since switching on a null enum throws NullPointerException.
                throw new AssertionError("Unknown " + ViewTenderType.class.getCanonicalName() + inputTenderType.toString());
        }
    }
}
