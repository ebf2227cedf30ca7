/*
 * Models a subscription action that the Simple XML library maps to and from XML. An action is a
 * name plus a list of key/value Entry objects. Every attribute read or write goes through
 * getAttribute and setAttribute, which hand off to the nested ActionAttributes and its linear key
 * search. The CONTACTID attribute holds the action's destination IDs as one comma-separated
 * string, which hasDestination, addDestination and removeDestination parse and rebuild. PROTOCOL
 * holds the name of a Destination.DestinationProtocol constant, which isProtocol and isChannel
 * compare against.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.text.TextUtils;

import app.mais.destinations.Destination;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Subscription action holding its name and attribute map, including destinations.
 */
@Root ( name="subscriptionAction", strict = false )
@Order ( elements={"name", "subscriptionActionAttributesMap"})
public class SubscriptionAction
{
    @Element(name="name", required = false)
    private String mName;

    // May be null. getAttribute and getAttributes check for that and return null, and setAttribute
    // creates an empty map before writing.
    @Element(name="subscriptionActionAttributesMap", required = false)
    private ActionAttributes mActionAttributes;

    // String constants
    public static final String SENDMSG = "SENDMSG";
    public static final String CONTACTID = "CONTACTID";
    public static final String PROTOCOL = "PROTOCOL";
    public static final String PRIMARYACCT = "PRIMARYACCT";
    public static final String TRNSFR = "TRNSFR";


    public SubscriptionAction()
    {
        // Starts with an empty entry list, so attributes can be added at once.
        this.mActionAttributes = new ActionAttributes(null);
    }


    public SubscriptionAction(String name, List<Entry> attributes)
    {
        this.mName = name;
        // The given list is kept by reference, not copied, so later attribute changes also show in
        // the caller's list.
        this.mActionAttributes = new ActionAttributes(attributes);
    }


    public SubscriptionAction(SubscriptionAction action)
    {
        this.mName = action.mName;
        // Builds a new list of new entries, so changing a value on the copy leaves the source
        // action untouched.
        this.mActionAttributes = copyActionAttributes(action.mActionAttributes);
    }


    public String getName()
    {
        return mName;
    }


    public void setName(String name)
    {
        this.mName = name;
    }


    public void setAttributes(List<Entry> attributes)
    {
        this.mActionAttributes = new ActionAttributes(attributes);
    }


    public List<Entry> getAttributes()
    {
        List<Entry> values = null;

        if (mActionAttributes != null)
        {
            // Returns the live entry list, so changes to it change this action.
            values = mActionAttributes.getValues();
        }

        return values;
    }


    public boolean hasNoDestinations()
    {
        boolean hasNoDestinations = true;

        String attribute = getAttribute(SubscriptionAction.CONTACTID);
        // True when CONTACTID is missing or its value is empty, including after removeDestination
        // has removed the last ID.
        hasNoDestinations = TextUtils.isEmpty(attribute);

        return hasNoDestinations;
    }


    public boolean hasDestination(String destinationID)
    {
        boolean hasDestination = false;

        String attribute = getAttribute(SubscriptionAction.CONTACTID);
        if (!TextUtils.isEmpty(attribute))
        {
            // IDs are split on commas and trimmed before comparing, so "a1, b2" contains "b2". The
            // loop stops at the first match.
            String[] ids = attribute.split(",");
            int sizeIDsArray = ids.length;
            for (int index = 0; !hasDestination && sizeIDsArray > index; ++index)
            {
                hasDestination = TextUtils.equals(destinationID, ids[index].trim());
            }
        }

        return hasDestination;
    }


    public boolean removeDestination(String destinationID)
    {
        boolean destinationRemoved = false;

        String attribute = getAttribute(SubscriptionAction.CONTACTID);
        if (!TextUtils.isEmpty(attribute))
        {
            String[] ids = attribute.split(",");
            int sizeIDsArray = ids.length;
            for (int index = 0; sizeIDsArray > index; ++index)
            {
                // Every matching ID is blanked, not just the first. Removing "a1" from "a1,b2,a1"
                // gives ["", "b2", ""], which is rebuilt as "b2". IDs that are kept keep their
                // original spacing.
                if (TextUtils.equals(destinationID, ids[index].trim()))
                {
                    ids[index] = "";
                    destinationRemoved = true;
                }
            }
            // CONTACTID is rewritten only when something matched. If nothing is left, the
            // attribute stays with an empty value.
            if (destinationRemoved)
            {
                setAttribute(SubscriptionAction.CONTACTID, buildCommaDelimitedString(ids));
            }
        }
        return destinationRemoved;
    }


    public boolean isChannel(Destination.DestinationProtocol protocol, String destinationID)
    {
        boolean isChannel;

        // The protocol is checked first, and the destination lookup runs only when it matches.
        isChannel = isProtocol(protocol);
        if (isChannel)
        {
            isChannel = hasDestination(destinationID);
        }

        return isChannel;
    }


    public boolean isProtocol(Destination.DestinationProtocol protocol)
    {
        boolean matchesProtocol= false;

        String attribute = getAttribute(SubscriptionAction.PROTOCOL);
        // The constant's name must equal the stored string exactly. A missing PROTOCOL attribute
        // gives false.
        matchesProtocol= protocol.name().equals(attribute);

        return matchesProtocol;
    }


    /**
     * Gets the attribute.
     *
     * @param attributeName the attribute name
     * @return the attribute value
     */
    public String getAttribute(String attributeName)
    {
        String value = null;

        if (mActionAttributes != null)
        {
            value = mActionAttributes.getAttribute(attributeName);
        }
        return value;
    }


    /**
     * Adds or replaces the attribute value.
     *
     * @param attributeName the attribute name
     * @param attributeValue the attribute value
     */
    private void setAttribute(String attributeName, String attributeValue)
    {
        if (mActionAttributes == null)
        {
            mActionAttributes = new ActionAttributes(null);
        }
        // Replaces the value of the first entry with this key, or appends a new entry if none has
        // it.
        mActionAttributes.addAttribute(attributeName, attributeValue);
    }


    public void addDestination(String destinationID)
    {
        String myDestinationID;

        String attribute = getAttribute(SubscriptionAction.CONTACTID);
        if (!TextUtils.isEmpty(attribute))
        {
            // Appends after a comma without checking for duplicates. An ID added twice appears
            // twice, and removeDestination clears both copies.
            myDestinationID = attribute.concat("," + destinationID);
        }
        else
        {
            myDestinationID = destinationID;
        }

        setAttribute(SubscriptionAction.CONTACTID, myDestinationID);
    }


    private static ActionAttributes copyActionAttributes(ActionAttributes originalAttrs)
    {
        ActionAttributes newAttributes;

        // Each entry is rebuilt from its key and value, so the two objects share no Entry
        // instances.
        ArrayList<Entry> list = new ArrayList<>(originalAttrs.entries.size());
        for (Entry originalEntry : originalAttrs.entries)
        {
            list.add(new Entry(originalEntry.getKey(), originalEntry.getValue()));
        }
        newAttributes = new ActionAttributes(list);

        return newAttributes;
    }


    private static String buildCommaDelimitedString(String[] stringsToCommaDelimit)
    {
        StringBuilder idListBuilder = new StringBuilder();
        int sizeStringsArray = stringsToCommaDelimit.length;
        for (int stringsIndex = 0; sizeStringsArray > stringsIndex; ++stringsIndex)
        {
            // Empty strings, such as IDs blanked by removeDestination, are skipped, so no doubled
            // commas appear.
            if (!TextUtils.isEmpty(stringsToCommaDelimit[stringsIndex]))
            {
                idListBuilder.append(stringsToCommaDelimit[stringsIndex]);
                idListBuilder.append(",");
            }
        }

        // Drops the trailing comma. ["a", "", "b"] builds "a,b," and returns "a,b". If every
        // string is empty, the result is "".
        return idListBuilder.length() > 0 ? idListBuilder.substring(0, idListBuilder.length() - 1) : "";
    }


    @Override
    public String toString()
    {
        return "SubscriptionAction{" +
            "mName='" + mName + '\'' +
            ", mActionAttributes=" + mActionAttributes.toString() +
            '}';
    }

    // Holds the attribute entries as the XML "map" list. Lookups scan the list in order, and key
    // comparison is case-sensitive.
    @Root(name = "subscriptionActionAttributesMap", strict = false)
    public static class ActionAttributes
    {
        @ElementList(name = "map", required = false)
        @Namespace(reference = "http://schema.vendor.example/fs/common/v2", prefix="ns2")
        private List<Entry> entries;


        public ActionAttributes(@ElementList(name = "map")List<Entry> subscriptionActionAttributes)
        {
            // A null list becomes an empty one, so the lookup and add methods need no null check.
            // A non-null list is stored by reference. The parameter annotation lets Simple XML
            // pass in the deserialized list through this constructor.
            entries = subscriptionActionAttributes == null ? new ArrayList<Entry>() : subscriptionActionAttributes;
        }


        /**
         * Gets the value of the action attribute {@code attribute}.
         *
         * @param attribute the attribute name
         * @return the value with key {@code attribute}, or null if there is none
         */
        public String getAttribute(String attribute)
        {
            String attributeValue = null;
            Entry matchingAttributeEntry = null;

            Iterator<Entry> attributeIterator = entries.iterator();
            while (matchingAttributeEntry == null && attributeIterator.hasNext())
            {
                Entry entry = attributeIterator.next();
                // Exact, case-sensitive key match. If keys repeat, the first matching entry wins.
                if (entry.getKey().equals(attribute))
                {
                    matchingAttributeEntry = entry;
                }
            }

            if (matchingAttributeEntry != null)
            {
                attributeValue = matchingAttributeEntry.getValue();
            }

            return attributeValue;
        }


        /**
         * Adds or replaces the attribute ({@code attribute}) value, which may hold a list of comma separated
         * values.
         *
         * @param attribute the attribute name
         * @param attributeValue the attribute value
         */
        public void addAttribute(String attribute, String attributeValue)
        {
            Entry matchingAttributeEntry = null;

            Iterator<Entry> attributeIterator = entries.iterator();
            while (matchingAttributeEntry == null && attributeIterator.hasNext())
            {
                Entry entry = attributeIterator.next();
                if (entry.getKey().equals(attribute))
                {
                    matchingAttributeEntry = entry;
                }
            }

            // Only the first entry with the key is changed; any later entry with the same key is
            // left as it is.
            if (matchingAttributeEntry == null)
            {
                // Add new attribute entry
                entries.add(new Entry(attribute, attributeValue));
            }
            else
            {
                // Update existing attribute value
                matchingAttributeEntry.setValue(attributeValue);
            }

            return;
        }


        public List<Entry> getValues()
        {
            return entries;
        }


        @Override
        public String toString()
        {
            return "ActionAttributes{" +
                "entries=" + entries.toString() +
                '}';
        }
    }
}
