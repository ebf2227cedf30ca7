/*
 * Links one account and event type to a subscription, its condition and a push flag, and travels
 * between Android components as a Parcelable. Identity for equals and hashCode is the subscription
 * ID, event type, account identifier and primary-account flag. The condition and push flag are
 * left out, so reset can change them without changing equality. The copy constructor and reset
 * both duplicate the condition through SubscriptionCondition.copy. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subscription data.
 */
public class SubscriptionLink implements Parcelable, Comparable<SubscriptionLink>
{
    /**
     * Not final, because reset and clearSubscriptionID replace it.
     */
    private String mSubscriptionId;
    private final EventTypeEnum mEventType;
    private SubscriptionCondition mSubscriptionCondition;
    private final String mAccountIdentifier;
    private final boolean mIsPrimaryAcct;
    private boolean mIsPushOn;


    public SubscriptionLink(String subscriptionId, EventTypeEnum eventType, SubscriptionCondition subscriptionCondition,
        String accountIdentfier, boolean isPrimaryAcct)
    {
        this.mSubscriptionId = subscriptionId;
        this.mEventType = eventType;
        this.mSubscriptionCondition = subscriptionCondition;
        this.mAccountIdentifier= accountIdentfier;
        this.mIsPrimaryAcct = isPrimaryAcct;
        // Push starts off. Only setPushOn, reset and the copy constructor change it.
        this.mIsPushOn = false;
    }


    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual;

        if (this == obj)
        {
            isEqual = true;
        }
        else if (obj == null || getClass() != obj.getClass())
        {
            isEqual = false;
        }
        else
        {
            // Subscription IDs compare null-safely: two null IDs are equal. mAccountIdentifier is
            // dereferenced directly, so it must be non-null.
            SubscriptionLink that = (SubscriptionLink) obj;

            if (mIsPrimaryAcct != that.mIsPrimaryAcct)
            {
                isEqual= false;
            }
            else if (!mAccountIdentifier.equals(that.mAccountIdentifier))
            {
                isEqual= false;
            }
            else if (mEventType != that.mEventType)
            {
                isEqual= false;
            }
            else if (mSubscriptionId != null ? !mSubscriptionId.equals(that.mSubscriptionId) : that.mSubscriptionId != null)
            {
                isEqual= false;
            }
            else
            {
                isEqual= true;
            }
        }

        return isEqual;
    }


    @Override
    public int hashCode()
    {
        int result;

        result = (mSubscriptionId != null ? mSubscriptionId.hashCode() : 0);
        // Uses the same four fields as equals, combined with the usual factor of 31, so equal
        // links hash alike.
        result = 31 * result + mEventType.hashCode();
        result = 31 * result + mAccountIdentifier.hashCode();
        result = 31 * result + (mIsPrimaryAcct ? 1 : 0);

        return result;
    }


    public String getAccountIdentifier()
    {
        return mAccountIdentifier;
    }


    public EventTypeEnum getEventType()
    {
        return mEventType;
    }


    public SubscriptionCondition getSubscriptionCondition()
    {
        return mSubscriptionCondition;
    }


    public String getSubscriptionId()
    {
        return mSubscriptionId;
    }


    public boolean isMatchingAccountAndType(SubscriptionLink that)
    {
        // Ignores the subscription ID and primary flag, so a saved link and a new, unsaved link
        // for the same account and event type match.
        return mAccountIdentifier.equals(that.mAccountIdentifier)
            && mEventType.equals(that.mEventType);
    }


    public boolean isPrimaryAcct()
    {
        return mIsPrimaryAcct;
    }


    public boolean isPushOn()
    {
        return mIsPushOn;
    }


    /**
     * Update this subscription model according to that subscription model
     *
     * @param that updated subscription
     */
    public void reset(SubscriptionLink that)
    {
        // Event type, account and primary flag are final and stay as they are. Only the ID,
        // condition and push state are taken from that.
        mSubscriptionId = that.mSubscriptionId;
        // Deep copy the condition into this one
        mSubscriptionCondition =  SubscriptionCondition.copy(that.mSubscriptionCondition);
        mIsPushOn = that.mIsPushOn;
    }


    public void setPushOn(boolean pushOn)
    {
        mIsPushOn = pushOn;
    }


    public void clearSubscriptionID()
    {
        // After this, equals matches this link only with links whose ID is also null.
        mSubscriptionId = null;
    }


    public SubscriptionLink(SubscriptionLink subscriptionLink)
    {
        mSubscriptionId = subscriptionLink.mSubscriptionId;
        mEventType = subscriptionLink.mEventType;
        mSubscriptionCondition =  SubscriptionCondition.copy(subscriptionLink.mSubscriptionCondition);
        mAccountIdentifier = subscriptionLink.mAccountIdentifier;
        mIsPrimaryAcct = subscriptionLink.mIsPrimaryAcct;
        mIsPushOn = subscriptionLink.mIsPushOn;
    }


    public SubscriptionLink(Parcel in)
    {
        mSubscriptionId = in.readString();
        // The event type travels as its constant name and is turned back with
        // EventTypeEnum.fromString.
        mEventType = EventTypeEnum.fromString(in.readString());
        mAccountIdentifier = in.readString();
        // Each boolean travels as one byte, 1 meaning true.
        mIsPrimaryAcct = 1 == in.readByte();
        mIsPushOn = 1 == in.readByte();
        // Must stay last, because writeToParcel writes the condition after every other field. The
        // condition's CREATOR first reads the class name the condition wrote. If that class cannot
        // be rebuilt, the CREATOR logs and returns null.
        mSubscriptionCondition = SubscriptionCondition.CREATOR.createFromParcel(in);
    }


    @Override
    public String toString()
    {
        return "SubscriptionLink{" +
            "mSubscriptionId='" + mSubscriptionId + '\'' +
            ", mEventType=" + mEventType +
            ", mSubscriptionCondition=" + mSubscriptionCondition +
            ", mAccountIdentifier='" + mAccountIdentifier + '\'' +
            ", mIsPrimaryAcct=" + mIsPrimaryAcct +
            ", mIsPushOn=" + mIsPushOn +
            '}';
    }


    //
    // Parcelable
    //

    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mSubscriptionId);
        dest.writeString(mEventType.name());
        dest.writeString(mAccountIdentifier);
        dest.writeByte((byte) (mIsPrimaryAcct ? 1 : 0));
        dest.writeByte((byte) (mIsPushOn ? 1 : 0));
        // Writes the class name and the condition fields that the condition's CREATOR reads back
        // in the Parcel constructor.
        mSubscriptionCondition.writeToParcel(dest, flags);
    }


    @Override
    public int compareTo(SubscriptionLink another)
    {
        // Orders links by their event type's declaration order. Event ordinals 3 and 1 give 2, so
        // this link sorts after the other one. Links with the same event type compare as 0. A null
        // argument gives 1.
        return null != another ? mEventType.ordinal() - another.mEventType.ordinal() : 1;
    }


    public static final Parcelable.Creator<SubscriptionLink> CREATOR = new Creator<SubscriptionLink>()
    {
        @Override
        public SubscriptionLink createFromParcel(Parcel source)
        {
            return new SubscriptionLink(source);
        }


        @Override
        public SubscriptionLink[] newArray(int size)
        {
            return new SubscriptionLink[size];
        }
    };
}
