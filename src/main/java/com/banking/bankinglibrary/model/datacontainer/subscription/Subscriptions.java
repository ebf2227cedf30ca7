package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import app.mais.destinations.Destination.DestinationProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DataObject Encapsulation of a list of Subscriptions.
 */
@Root(name = "Subscriptions", strict = false)
public class Subscriptions extends BaseDataContainer
{
	/**
	 * Filled by Simple XML from inline "subscription" entries. The element is optional, so a
	 * payload without entries is allowed.
	 */
	@ElementList(entry = "subscription", inline = true, required = false)
	private List<Subscription> mSubscriptions = new ArrayList<Subscription>();

	/**
	 * Every method that takes this lock works on the list one thread at a time. Iterating while
	 * another thread edits the list could throw ConcurrentModificationException.
	 */
	private final Object MUTEX = new Object();

	/**
	 * Counts subscriptions for this transfer and recipient. When pCheckExpiration is true, a match
	 * counts only if it still has a next date. An empty list gives 0.
	 */
	private int countSubscriptionsForRecipientTransfer(final String pTransferId, final String pRecipientId, final boolean pCheckExpiration)
	{
		synchronized (MUTEX)
		{
			int count = 0;
			for (Subscription s : mSubscriptions)
			{
				if (s.isTransferForRecipient(pTransferId, pRecipientId))
				{
					if (!pCheckExpiration || s.isNextDateAvailable())
					{
						count++;
					}
				}
			}
			return count;
		}
	}

	/**
	 * Clears the list of subscriptions.
	 */
	public void clear()
	{
		synchronized (MUTEX)
		{
			mSubscriptions.clear();
		}
	}

	/**
	 * Returns the subscription, if present, whose account ID and event type match the given account ID and event type.
	 * 
	 * @param pCondition
	 *            the account ID.
	 * @param pEventType
	 *            the event type.
	 * @return the subscription if it exists.
	 */
	public Subscription getSubscription(final String pCondition, final EventTypeEnum pEventType)
	{
		// pEventType must not be null. Its name is compared case-insensitively with each stored
		// event type ID.
		final String eventId = pEventType.name();
		synchronized (MUTEX)
		{
			Subscription result = null;
			// The loop stops at the first match, so with duplicates the earliest entry in list
			// order wins. Returns null when nothing matches.
			for (Iterator<Subscription> i = mSubscriptions.iterator(); result == null && i.hasNext();)
			{
				Subscription sub = i.next();
				if (sub.getEventTypeId().equalsIgnoreCase(eventId) && sub.isAccount(pCondition))
				{
					result = sub;
				}
			}
			return result;
		}
	}

	/**
	 * Returns the Subscription with the matching ID from the list of Subscriptions.
	 * 
	 * @param pSubscriptionId
	 *            the subscription ID.
	 * @return the Subscription with the matching ID from the list of Subscriptions.
	 */
	public Subscription getSubscriptionById(final String pSubscriptionId)
	{
		Subscription result = null;
		// A null or empty ID returns null without taking the lock.
		if (!TextUtils.isEmpty(pSubscriptionId))
		{
			synchronized (MUTEX)
			{
				for (Iterator<Subscription> i = mSubscriptions.iterator(); result == null && i.hasNext();)
				{
					Subscription sub = i.next();
					if (sub.getId().equals(pSubscriptionId))
					{
						result = sub;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Checks the subscriptions for the count of subscriptions for which the supplied destination is used.
	 * 
	 * @param pDestinationProtocol
	 *            the destination type.
	 * @param pDestinationId
	 *            the destination ID.
	 * @return the number of subscriptions for which the supplied destination is used.
	 */
	public int getSubscriptionCountForDestination(final DestinationProtocol pDestinationProtocol, final String pDestinationId)
	{
		synchronized (MUTEX)
		{
			int count = 0;
			for (Subscription sub : mSubscriptions)
			{
				if (sub.hasChannel(pDestinationProtocol, pDestinationId))
				{
					count++;
				}
			}
			return count;
		}
	}

	/**
	 * Searches the available subscriptions for subscriptions matching the given recipient ID and transfer ID and returns the count of such subscriptions.
	 * 
	 * @param pTransferId
	 *            the transfer ID.
	 * @param pRecipientId
	 *            the recipient ID.
	 * @return the number of subscriptions matching the given recipient and transfer IDs.
	 */
	public int getSubscriptionCountForRecipientTransfer(final String pTransferId, final String pRecipientId)
	{
		return countSubscriptionsForRecipientTransfer(pTransferId, pRecipientId, false);
	}

	/**
	 * Returns a list of the Subscription IDs currently available.
	 * @return a list of the Subscription IDs.
	 */
	public String[] getSubscriptionIds()
	{
		synchronized (MUTEX)
		{
			// The array is sized and filled under the same lock, so its length always equals the
			// number of entries. IDs follow list order.
			String[] result = new String[mSubscriptions.size()];
			int rowCount = 0;
			for (Iterator<Subscription> i = mSubscriptions.iterator(); i.hasNext(); rowCount++)
			{
				Subscription sub = i.next();
				result[rowCount] = sub.getId();
			}
			return result;
		}
	}

	/**
	 * Returns the list of the Subscriptions currently available.
	 * @return the list of the Subscriptions currently available.
	 */
	public List<Subscription> getSubscriptions()
	{
		if (mSubscriptions == null)
		{
			mSubscriptions = new ArrayList<Subscription>(0);
		}
		return mSubscriptions;
	}

	/**
	 * Searches the available subscriptions for subscriptions matching the given recipient ID and transfer IDs with no expiration and returns the count of such subscriptions.
	 * 
	 * @param pTransferId
	 *            the transfer ID.
	 * @param pRecipientId
	 *            the recipient ID.
	 * @return the number of subscriptions matching the given recipient and transfer IDs.
	 */
	public int getUnexpiredSubscriptionCountForRecipientTransfer(final String pTransferId, final String pRecipientId)
	{
		return countSubscriptionsForRecipientTransfer(pTransferId, pRecipientId, true);
	}

	/**
	 * Removes all channels matching the given ID from the data object.
	 * 
	 * @param pDestinationId
	 *            the destination ID.
	 * @return the list of Subscriptions affected by the removal of the destination.
	 */
	public List<Subscription> removeDestination(final String pDestinationId)
	{
		final List<Subscription> result = new ArrayList<Subscription>();
		synchronized (MUTEX)
		{
			for (Subscription sub : mSubscriptions)
			{
				// Every subscription is visited, not just the first. Each one that reports a
				// removed channel is returned.
				if (sub.removeDestination(pDestinationId))
				{
					result.add(sub);
				}
			}
			return result;
		}
	}

	/**
	 * Removes the subscription matching the given ID from the data object.
	 * @param pSubscriptionId the subscription ID.
	 */
	public void removeSubscription(final String pSubscriptionId)
	{
		synchronized (MUTEX)
		{
			for (Iterator<Subscription> i = mSubscriptions.iterator(); i.hasNext();)
			{
				Subscription sub = i.next();
				// Only the first subscription with this ID is removed. An unknown ID leaves the
				// list unchanged.
				if (sub.getId().equals(pSubscriptionId))
				{
					i.remove();
					break;
				}
			}
		}
	}

	/**
	 * Sets the subscriptions.
	 * @param pSubscriptions the Subscriptions to be set.
	 */
	public void setSubscriptions(final List<Subscription> pSubscriptions)
	{
		mSubscriptions = pSubscriptions;
	}

	/**
	 * Returns the number of subscriptions.
	 * @return the number of subscriptions.
	 */
	public int size()
	{
		synchronized (MUTEX)
		{
			return mSubscriptions.size();
		}
	}

	@Override
	public String toString()
	{
		synchronized (MUTEX)
		{
			return "Subscriptions{" + "mSubscriptions=" + mSubscriptions.toString() + "}";
		}
	}

	/**
	 * Updates the Subscription record.
	 * @param pSubscription the updated Subscription record.
	 */
	public void update(final Subscription pSubscription)
	{
		// Acts as replace-or-add. An entry with the same ID is dropped and the new one is appended
		// at the end, so its position moves. If no entry matches, the record is simply added.
		final String subId = pSubscription.getId();
		synchronized (MUTEX)
		{
			for (Iterator<Subscription> i = mSubscriptions.iterator(); i.hasNext();)
			{
				Subscription sub = i.next();
				if (sub.getId().equals(subId))
				{
					i.remove();
					break;
				}
			}
			mSubscriptions.add(pSubscription);
		}
	}
}//end class
