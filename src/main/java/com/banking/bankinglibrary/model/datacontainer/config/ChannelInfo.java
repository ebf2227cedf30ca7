/*
 * Reads a channelInfo element whose only mapped child is the user status, which gives the
 * disclosure flags for that channel. getUserStatus returns null when the reply has no userStatus
 * element, so callers must check for null before reading the flags.
 */
package com.banking.bankinglibrary.model.datacontainer.config;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The customer's state on one channel (e.g. mobile).
 */
@Root(name = "channelInfo", strict = false)
public class ChannelInfo extends BaseDataContainer {

    @Element(name = "userStatus", required = false)
    private UserStatus mUserStatus;

    public UserStatus getUserStatus() {
        return mUserStatus;
    }

    /**
     * Which disclosures the user still has to accept on this channel.
     */
    @Root(name = "userStatus", strict = false)
    public static class UserStatus implements Serializable {

        /**
         * Both flags default to false when their elements are absent, so a missing element reads
         * as nothing left to accept.
         */
        @Element(name = "needsToAcceptDisclosure", required = false)
        private boolean mNeedsToAcceptDisclosure;

        @Element(name = "needsToAcceptSecondaryDisclosure", required = false)
        private boolean mNeedsToAcceptSecondaryDisclosure;

        public boolean isNeedsToAcceptDisclosure() {
            return mNeedsToAcceptDisclosure;
        }

        public boolean isNeedsToAcceptSecondaryDisclosure() {
            return mNeedsToAcceptSecondaryDisclosure;
        }
    }
}
