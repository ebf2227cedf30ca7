/*
 * Filters a list of profile statuses down to the ones the user can act on. setProfileStatuses
 * stores the list and rebuilds the actionable list from it at once, so the two lists agree only as
 * of that call. Changing the stored list in place afterwards leaves the actionable list stale. A
 * status qualifies only when its type is set, its status reports not valid, and it has a remedy
 * with a URL; the type's ordinal picks which remedies count.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProfileStatusConfiguration implements FeatureConfiguration
{
    private List<ProfileStatus> mProfileStatuses;
    private List<ProfileStatus> mActionableProfileStatuses;

    /**
     * Runs on every call of setProfileStatuses; mProfileStatuses must be non-null or the loop
     * throws.
     */
    private List<ProfileStatus> determineActionableStatuses()
    {
        ArrayList<ProfileStatus> actionableStatuses = new ArrayList<>();

        for (ProfileStatus profileStatus : mProfileStatuses)
        {
            if (profileStatus.getType() != null)
            {
                if (!isValidProfileStatus(profileStatus))
                {
                    // Dispatches on the declaration position of the profile status type
                    switch (profileStatus.getType().ordinal())
                    {
                        // Ordinals 1 to 3 accept any remedy with a URL, ordinals 0 and 4 accept
                        // only a STANDALONE_SSO remedy with a URL, and any other ordinal is
                        // dropped; reordering the enum's constants changes which rule applies.
                        case 1:
                        case 2:
                        case 3:
                            if (isDisclosureActionable(profileStatus))
                            {
                                actionableStatuses.add(profileStatus);
                            }
                            break;
                        case 0:
                        case 4:
                            if (isSSODisclosureActionable(profileStatus))
                            {
                                actionableStatuses.add(profileStatus);
                            }
                            break;
                    }
                }
            }
        }

        return actionableStatuses;
    }

    /**
     * Keeps the last non-null URL seen, but only whether one was found matters; an empty remedy
     * list gives false.
     */
    private static boolean isDisclosureActionable(ProfileStatus profileStatus)
    {
        URL disclosureUrl = null;
        for (ProfileStatus.Remedy remedy : profileStatus.getRemedies())
        {
            if (remedy.getUrl() != null)
            {
                disclosureUrl = remedy.getUrl();
            }
        }

        return disclosureUrl != null;
    }

    /**
     * Example: a STANDALONE_SSO remedy without a URL plus a remedy of another type with a URL
     * gives false, because the URL must sit on a STANDALONE_SSO remedy.
     */
    private static boolean isSSODisclosureActionable(ProfileStatus profileStatus)
    {
        URL disclosureUrl = null;
        for (ProfileStatus.Remedy remedy : profileStatus.getRemedies())
        {
            if (remedy.getType() != null)
            {
                if (remedy.getType() == ProfileStatus.Remedy.RemedyType.STANDALONE_SSO)
                {
                    if (remedy.getUrl() != null)
                    {
                        disclosureUrl = remedy.getUrl();
                    }
                }
            }
        }

        return disclosureUrl != null;
    }

    private static boolean isValidProfileStatus(ProfileStatus profileStatus)
    {
        boolean isValid;
        isValid = profileStatus.getStatus().isValid();

        return isValid;
    }

    public List<ProfileStatus> getActionableStatuses()
    {
        return mActionableProfileStatuses;
    }

    public List<ProfileStatus> getProfileStatuses()
    {
        return mProfileStatuses;
    }

    public void setProfileStatuses(List<ProfileStatus> profileStatuses)
    {
        this.mProfileStatuses = profileStatuses;
        mActionableProfileStatuses = determineActionableStatuses();
    }

    /**
     * Both lists start empty, so the getters return empty lists rather than null before the setter
     * is called.
     */
    public ProfileStatusConfiguration()
    {
        mProfileStatuses = new ArrayList<>();
        mActionableProfileStatuses = new ArrayList<>();
    }
}
