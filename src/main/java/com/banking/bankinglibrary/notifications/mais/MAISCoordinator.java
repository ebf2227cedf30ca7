package com.banking.bankinglibrary.notifications.mais;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.message.Message;
import com.banking.bankinglibrary.model.datacontainer.message.Messages;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;

import app.banking.helpers2.AppUtils;
import app.mais.destinations.Destination;
import j.e.j.x.e.events.MAISErrorEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * This queuing mechanism starts an execution thread per task. The tasks run in FIFO order.
 * <p>
 * This is a singleton object. Call {@link #getInstance()} to get a copy of this object.
 * <p>
 * Call {@link #shutdown()} to release and clear this object and all its data.
 */
public class MAISCoordinator
{
    private static final String TAG = "MAISCoordinator";

    /* Static members for the MAISCoordinator singleton */
    private static MAISCoordinator sMAISCoordinator = null;

    /* Data members */
    private Subscriptions mSubscriptions = null;
    private MessageEventTypes mEventTypes = null;
    private Messages mMessages = null;

    private final Map<MAISEnum, MAISErrorEvent> mErrorMap = Collections.synchronizedMap(new HashMap<>());
    private final ProcessExecutor mExecutor = new ProcessExecutor();
    private final List<WeakReference<MAISCoordinatorListener>> mListeners = new LinkedList<>();

    /**
     * Requests execute sequentially, each on its own thread.
     */
    public static final class ProcessExecutor implements Executor
    {
        /**
         * Holds wrapped tasks waiting to run; the head is removed only when a thread is started
         * for it.
         */
        private final Queue<Runnable> mProcessQueue = new LinkedList<>();

        /**
         * Non-null while a task's thread is running; scheduleNext sets it back to null once the
         * queue is empty, which lets execute start the next task directly.
         */
        private Runnable mActiveRunnable = null;

        private ProcessExecutor()
        {
            // No explicit initialization but private constructor required so that
            // the default constructor is not generated.
        }

        private void scheduleNext()
        {
            synchronized (mProcessQueue)
            {
                // Assigning in the condition keeps mActiveRunnable in step with the queue: an
                // empty queue leaves it null, and that is the idle signal execute checks.
                if ((mActiveRunnable = mProcessQueue.poll()) != null)
                {
                    new Thread(mActiveRunnable).start();
                }
            }
        }

        @Override
        public void execute(Runnable r)
        {
            synchronized (mProcessQueue)
            {
                // The wrapper calls scheduleNext in a finally block, so the next task starts even
                // if this one throws. Tasks therefore run one at a time in FIFO order.
                mProcessQueue.add(() ->
                {
                    try
                    {
                        r.run();
                    }

                    finally
                    {
                        scheduleNext();
                        // Listeners that count the pending processes must no longer see this one.
                        if (r instanceof MAISProcessor)
                        {
                            ((MAISProcessor) r).postComplete();
                        }
                    }
                });
                // Only an idle executor starts work here; otherwise the running task's finally
                // block picks up this entry.
                if (mActiveRunnable == null)
                {
                    scheduleNext();
                }
            }
        }

        /**
         * Counts the waiting tasks plus the running one. For example, 2 queued and 1 active gives
         * 3.
         */
        public int getProcessCount()
        {
            synchronized (mProcessQueue)
            {
                int total = mProcessQueue.size();
                if (mActiveRunnable != null)
                {
                    total++;
                }
                return (total);
            }
        }

        public void stop()
        {
            synchronized (mProcessQueue)
            {
                // Clearing first means the active task's finally block finds an empty queue and
                // nothing further starts.
                mProcessQueue.clear();
                if (mActiveRunnable != null)
                {
                    // The active runnable is the wrapper lambda, so the processor is reached
                    // through its captured fields rather than a direct reference.
                    for (Field field : mActiveRunnable.getClass().getDeclaredFields())
                    {
                        try
                        {
                            field.setAccessible(true);
                            Object object = field.get(mActiveRunnable);
                            // Stopping sets the processor's state to done and stops its request
                            // handler. A thread blocked in wait() is not woken by this call.
                            if (object instanceof MAISProcessor)
                            {
                                ((MAISProcessor) object).stop();
                            }
                        }

                        catch (Exception e)
                        {
                            AppUtils.logError(TAG, "An exception occurred accessing the lambda fields in the active runnable.", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Request types.
     */
    public enum MAISEnum
    {
        SUBSCRIPTIONS, UPDATE, SUBSCRIBE, UNSUBSCRIBE, MESSAGES, RESET
    }

    /**
     * Private to stop instances from being created.
     */
    private MAISCoordinator()
    {
    }

    /**
     * A new run of a request type clears that type's old error, so postComplete for this run is
     * not suppressed by a stale failure.
     */
    private void addProcessor(MAISProcessor processor)
    {
        mErrorMap.remove(processor.getTag());
        mExecutor.execute(processor);
    }

    /**
     * Get the instance of this class. If it doesn't exist, create it.
     * <p>
     * Requestors shall use this method to get a MAISCoordinator instance.
     *
     * @return An instance of this class.
     */
    public static MAISCoordinator getInstance()
    {
        // This lazy creation is not synchronized, so callers should be on one thread.
        if (sMAISCoordinator == null)
            sMAISCoordinator = new MAISCoordinator();
        return (sMAISCoordinator);
    }

    /**
     * Notify the listeners that the specified task has completed.
     *
     * @param tag            The name of the completed task.
     * @param subscriptionId The ID of the subscription to look up.
     */
    private void notifyListeners(MAISEnum tag, String subscriptionId)
    {
        // This holds a lock, so do not call this method directly, create a
        // subclass of AsyncTask and call that instead.
        synchronized (mListeners)
        {
            // Cleared weak references are skipped but not removed here.
            for (WeakReference<MAISCoordinatorListener> weakReference : new ArrayList<>(mListeners))
            {
                MAISCoordinatorListener listener = weakReference.get();
                if (listener != null)
                {
                    listener.onMAISComplete(tag, subscriptionId);
                }
            }
        }
    }

    /**
     * Shutdown this singleton object and release any resources held.
     */
    public static void shutdown()
    {
        if (sMAISCoordinator != null)
        {
            // The instance is stopped before the static reference is cleared. A ListenerTask that
            // runs afterwards finds null and notifies no one.
            sMAISCoordinator.stop();
            sMAISCoordinator = null;
        }
    }

    /**
     * Notify the listeners that the specified task has resulted in an error.
     *
     * @param tag          The name of the errored task.
     * @param errorMessage The error message.
     */
    private void notifyListeners(MAISEnum tag, MAISErrorEvent errorMessage)
    {
        // This holds a lock, so do not call this method directly, create a
        // subclass of AsyncTask and call that instead.
        synchronized (mListeners)
        {
            for (WeakReference<MAISCoordinatorListener> weakReference : new ArrayList<>(mListeners))
            {
                MAISCoordinatorListener listener = weakReference.get();
                if (listener != null)
                {
                    listener.onMAISError(tag, errorMessage);
                }
            }
        }
    }

    /**
     * Stop this controller from running and release all resources held.
     */
    private void stop()
    {
        AppUtils.logMessage(TAG, "Stopping MAISCoordinator");
        mExecutor.stop();
        mErrorMap.clear();
    }

    /**
     * Add a listener for process controller events.
     *
     * @param listener The listener to add.
     */
    public void addListener(MAISCoordinatorListener listener)
    {
        synchronized (mListeners)
        {
            // Check to see if we already have this listener
            boolean found = false;
            for (WeakReference<MAISCoordinatorListener> listenerWeakReference : mListeners)
            {
                MAISCoordinatorListener element = listenerWeakReference.get();
                // This calls equals on the argument, so a null listener throws here.
                if (listener.equals(element))
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                // Listeners are held weakly
                WeakReference<MAISCoordinatorListener> weakReference = new WeakReference<>(listener);
                mListeners.add(weakReference);
            }
        }
    }

    /**
     * Get the error message associated with a completed process.
     *
     * @param tag The name token of the completed task.
     * @return The error message; otherwise null.
     */
    public MAISErrorEvent getError(MAISEnum tag)
    {
        return (mErrorMap.get(tag));
    }

    /**
     * Get the tags associated with tasks that have returned errors.
     *
     * @return A set of tags.
     */
    public Set<MAISEnum> getErrorTags()
    {
        synchronized (mErrorMap)
        {
            // The copy is taken under the map's own lock, because iterating a synchronizedMap's
            // key set needs it.
            return (new HashSet<>(mErrorMap.keySet()));
        }
    }

    /**
     * Get the messages that have been loaded.
     *
     * @return A list of {@link Message}s.
     */
    public List<Message> getMessages()
    {
        // This returns a new empty list when no messages are loaded, never null.
        return (mMessages != null ? mMessages.getMessages() : new ArrayList<>());
    }

    /**
     * Get the total number of tasks that are in the process queue.
     *
     * @return The tasks count.
     */
    public int getProcessCount()
    {
        return (mExecutor.getProcessCount());
    }

    /**
     * Get the subscription for the specified destination.
     *
     * @param destinationId The destination ID to look up.
     * @return The subscription or null if it doesn't exist.
     */
    public Subscription getSubscription(String destinationId, EventTypeEnum eventTypeEnum)
    {
        return (mSubscriptions != null ? mSubscriptions.getSubscription(destinationId, eventTypeEnum) : null);
    }

    /**
     * Get the subscription for the specified subscriptionId.
     *
     * @param subscriptionId The subscriptionId to look up.
     * @return The subscription or null if it doesn't exist.
     */
    public Subscription getSubscriptionById(String subscriptionId)
    {
        return (mSubscriptions != null ? mSubscriptions.getSubscriptionById(subscriptionId) : null);
    }

    /**
     * Find the number of push subscriptions that exist for a given name.
     *
     * @param eventTypeId The name to look up.
     * @return The number of subscriptions for that name. Will return zero if the subscriptions have not yet
     * been loaded.
     */
    public int getSubscriptionCountForDestination(String eventTypeId)
    {
        int count = 0;
        // An empty id or unloaded subscriptions gives 0, so 0 does not prove that no subscriptions
        // exist.
        if (!TextUtils.isEmpty(eventTypeId) && hasLoadedSubscriptions())
        {
            count = mSubscriptions.getSubscriptionCountForDestination(
                    Destination.DestinationProtocol.PUSH, eventTypeId);
        }
        return (count);
    }

    /**
     * Get the list of subscriptions which have been loaded.
     *
     * @return An array of subscription IDs.
     */
    public String[] getSubscriptionIds()
    {
        return (mSubscriptions != null ? mSubscriptions.getSubscriptionIds() : new String[0]);
    }

    /**
     * Determines if there are subscriptions assigned.
     *
     * @return True if there are subscriptions assigned; otherwise false.
     */
    public boolean hasAssignedSubscriptions()
    {
        return (mSubscriptions != null && mSubscriptions.size() > 0);
    }

    /**
     * Check if the list of event type has been loaded
     *
     * @return True if the list of the event types has been loaded, false otherwise.
     */
    public boolean hasLoadedEventTypes()
    {
        return (mEventTypes != null);
    }

    /**
     * Check if the list of subscriptions has been loaded
     *
     * @return True if the list of the subscriptions has been loaded, false otherwise.
     */
    public boolean hasLoadedSubscriptions()
    {
        return (mSubscriptions != null);
    }

    /**
     * Check if there are messages that have been loaded.
     *
     * @return True if messages have been loaded; otherwise false.
     */
    public boolean hasMessages()
    {
        return (mMessages != null);
    }

    /**
     * Check if the list of event types contains the specified event type.
     *
     * @param eventTypeEnum The event type to find.
     * @return True if the list of event types contains the specified event type.
     */
    public boolean isEventTypeListed(EventTypeEnum eventTypeEnum)
    {
        return (mEventTypes != null && mEventTypes.contains(eventTypeEnum));
    }

    /**
     * Load the subscriptions for this customer.
     */
    public void loadSubscriptions()
    {
        addProcessor(new MAISGetSubscriptionsProcessor(this));
    }

    /**
     * If there is no message history loaded, load it starting from the given date.
     *
     * @param encodedDateStr The encoded start date for the history request.
     * @param clearMessages  When true, clear the current contents of the message cache.
     */
    public void messageHistory(String encodedDateStr, boolean clearMessages)
    {
        if (clearMessages)
        {
            // Clearing the cache before queuing makes the history processor see hasMessages() as
            // false, so it issues the request.
            mMessages = null;
        }
        addProcessor(new MAISHistoryProcessor(encodedDateStr, this));
    }

    /**
     * Notify listeners that the specified request has completed.
     *
     * @param tag            The name of the completed task.
     * @param subscriptionId The ID of the subscription to look up.
     */
    public void postComplete(MAISEnum tag, String subscriptionId)
    {
        // Completion is reported only when this run posted no error; otherwise listeners already
        // heard onMAISError for the same tag.
        if (getError(tag) == null && !mListeners.isEmpty())
        {
            ListenerTask listenerTask = new ListenerTask(subscriptionId);
            // Listeners are notified on a pool thread, so the caller does not block on the
            // listener lock.
            listenerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tag);
        }
    }

    /**
     * This method posts an error message and notifies its listeners about the error.
     *
     * @param tag          A token identifying the error.
     * @param errorMessage The error message.
     */
    public void postError(MAISEnum tag, MAISErrorEvent errorMessage)
    {
        // The error is stored before notifying, so a listener that calls getError from the
        // callback sees it.
        mErrorMap.put(tag, errorMessage);
        if (!mListeners.isEmpty())
        {
            new ListenerTask(errorMessage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tag);
        }
    }

    /**
     * Remove a listener from this list.
     *
     * @param listener The listener to remove.
     */
    public void removeListener(MAISCoordinatorListener listener)
    {
        synchronized (mListeners)
        {
            boolean found = false;
            Iterator<WeakReference<MAISCoordinatorListener>> iterator = mListeners.iterator();
            // This stops after the first match. That makes removing through the list, not the
            // iterator, safe from a concurrent-modification failure.
            while (iterator.hasNext() && !found)
            {
                WeakReference<MAISCoordinatorListener> listenerWeakReference = iterator.next();
                MAISCoordinatorListener element = listenerWeakReference.get();
                if (listener.equals(element))
                {
                    found = true;
                    mListeners.remove(listenerWeakReference);
                }
            }
        }
    }

    /**
     * Remove a subscription from the current subscriptions object.
     *
     * @param subscriptionId The unique ID of the subscription to remove.
     */
    public void removeSubscription(String subscriptionId)
    {
        if (mSubscriptions != null)
        {
            mSubscriptions.removeSubscription(subscriptionId);
        }
    }

    /**
     * Set the current list of messages.
     *
     * @param messages The list of {@link Message}s to use.
     */
    public void setMessages(Messages messages)
    {
        mMessages = messages;
    }

    /**
     * Set the current list of event types which have been loaded.
     *
     * @param eventTypes The list of the event types.
     */
    public void setEventTypes(MessageEventTypes eventTypes)
    {
        mEventTypes = eventTypes;
    }

    /**
     * Set the current list of subscriptions which have been loaded.
     *
     * @param subscriptions The list of subscriptions to use.
     */
    public void setSubscriptions(Subscriptions subscriptions)
    {
        mSubscriptions = subscriptions;
    }

    /**
     * Create a request to subscribe an event type.
     *
     * @param subscription The subscription object list
     */
    public void subscribe(Subscription subscription)
    {
        addProcessor(new MAISSubscribeProcessor(subscription, this));
    }

    /**
     * Unsubscribe the destination.
     *
     * @param subscriptionId The unique ID of the subscription to remove.
     */
    public void unsubscribe(String subscriptionId, EventTypeEnum eventTypeEnum)
    {
        addProcessor(new MAISUnsubscribeProcessor(subscriptionId, eventTypeEnum, this));
    }

    /**
     * Unsubscribe from all subscriptions.
     */
    public void unsubscribeAllSubscriptions()
    {
        addProcessor(new MAISResetProcessor(this));
    }

    /**
     * Create a request to update an event type.
     *
     * @param subscription The subscription object list
     */
    public void updateSubscription(Subscription subscription)
    {
        addProcessor(new MAISUpdateSubscriptionProcessor(subscription, this));
    }

    public void updateSubscriptionList(Subscription subscription)
    {
        if (mSubscriptions != null)
        {
            mSubscriptions.update(subscription);
        }
    }

    /**
     * This subclass of AsyncTask notifies its listeners about the
     * response from the NS request.
     */
    public static class ListenerTask extends AsyncTask<MAISEnum, Void, Void>
    {
        private final MAISErrorEvent mErrorEvent;
        private final String mSubscriptionId;

        /**
         * Constructor.
         *
         * @param errorEvent The error notification event.
         */
        public ListenerTask(MAISErrorEvent errorEvent)
        {
            mErrorEvent = errorEvent;
            mSubscriptionId = null;
        }

        /**
         * Only params[0] is read; the caller must pass exactly one tag.
         */
        @Override
        public Void doInBackground(MAISEnum... params)
        {
            MAISEnum tag = params[0];

            // This reads the current singleton rather than a captured instance. After shutdown it
            // notifies nothing.
            if (sMAISCoordinator != null)
            {
                if (mErrorEvent == null)
                {
                    sMAISCoordinator.notifyListeners(tag, mSubscriptionId);
                }

                else
                {
                    sMAISCoordinator.notifyListeners(tag, mErrorEvent);
                }
            }
            return (null);
        }

        /**
         * Constructor.
         *
         * @param subscriptionId The completed task subscription ID.
         */
        public ListenerTask(String subscriptionId)
        {
            mErrorEvent = null;
            mSubscriptionId = subscriptionId;
        }

    }
}
