/*
 * Builds the XML body that marks a set of offers as served. The root is Offers in the ns17
 * namespace. It carries a servedChannel, fixed at construction to the banking app name, and one
 * inline offer element per entry, each with an id and a checksum. setOffers turns OfferRedemption
 * items into nested Offer objects and appends them to the list made in the constructor. The
 * account id stays on the object but has no XML mapping.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import app.util.EditTextUtils;
import app.banking.helpers2.AppNameResolver;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares every prefix on the root element. NS17 must hold the same reference string as the ns17
 * entry, so that elements annotated with it are written under that prefix.
 */
@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/fiCustomer/v2", prefix = "ns2"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2", prefix = "ns3"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/challengeQuestionInfo/v2", prefix = "ns4"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/account/v2", prefix = "ns5"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/accountTransaction/v2", prefix = "ns6"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/formattedAccountNumber/v2", prefix = "ns7"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/fundingAccount/v2", prefix = "ns8"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/dbViewFICustomer/v1", prefix = "ns9"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/accountOffer/v2", prefix = "ns10"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/userOffer/v2", prefix = "ns11"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/image/v2", prefix = "ns12"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/prAccountInfo/v2", prefix = "ns13"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/sampleAccountFile/v1", prefix = "ns14"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/uploadAccountStatus/v1", prefix = "ns15"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/report/v1", prefix = "ns16"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/offer/v3", prefix = "ns17")
})
@Root(strict = false, name="ns17:Offers")
public class PRMarkOfferServedInfoObj  extends BaseInfoObj
{
    private static final String NS17 = "http://schema.intuit.com/domain/banking/offer/v3";

    @Element(name="servedChannel")
    @Namespace(reference = NS17)
    private String mServedChannel;

    // inline=true writes each offer element directly under the root, with no wrapper element
    // around the list.
    @ElementList(entry="offer", inline=true, required=false)
    private List<Offer> mOffers;

    private String mCbsAccountId;

    // One served offer, written with its id and checksum in the ns17 namespace.
    @Root(strict=false, name="offer")
    @Namespace(reference = NS17)
    public static class Offer
    {
        @Element(name="id", required = false)
        @Namespace(reference = NS17)
        private String mId;

        @Element(name="checksum", required = false)
        @Namespace(reference = NS17)
        private String mCheckSum;

        /**
         * The annotated parameters let Simple build an Offer from XML through this constructor.
         */
        public Offer(@Element(name = "id") String id, @Element(name = "checksum") String checkSum)
        {
            mId = id;
            mCheckSum = checkSum;
        }
    }


    // Resolves the served channel once, here. It also creates the list so setOffers can append
    // without a null check.
    public PRMarkOfferServedInfoObj()
    {
        setRequestType(BaseRequestCreator.REQUEST_PR_MARK_OFFERS_SERVED);
        setLoadingStatusMessageId(R.string.Adding_Offer_To_Debit_Card);

        mServedChannel = AppNameResolver.getBankingAppName();

        mOffers = new ArrayList<Offer>();
    }

    public String getCbsAccountId()
    {
        return mCbsAccountId;
    }

    // Stores the id that getCbsAccountId returns. The id is not part of the XML body.
    public void setAccountId(String cbsAvcountId)
    {
        EditTextUtils.logMessage(" CBS account id ", cbsAvcountId, "PRMarkOffer");
        mCbsAccountId=cbsAvcountId;
    }

    // Appends and never clears. Calling it twice with a list of two redemptions leaves four
    // offers, including duplicates. A null list changes nothing, and each id and checksum is
    // copied as-is.
    public void setOffers(List<OfferRedemption> offerRedemptionList)
    {
        if ( null != offerRedemptionList )
        {
            for ( OfferRedemption offerRed : offerRedemptionList)
            {
                mOffers.add(new Offer(offerRed.getId(), offerRed.getCheckSum()));
            }
        }
    }
}
