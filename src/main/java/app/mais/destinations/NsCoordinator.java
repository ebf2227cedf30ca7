package app.mais.destinations;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.destination.event.ErrorEvent;
import app.destination.exception.ResponseException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Coordinates the notification service processors. It holds the cached
 * destination store, the current registration Id and the error results of
 * each operation, runs the processors one at a time and notifies the
 * registered listeners when an operation ends.
 *
 * This class also functions as a singleton for device-wide helpers such as
 * the device fingerprint and the user agent.
 */
public class NsCoordinator {

	/**
	 * The kinds of operation that listeners are informed about.
	 */
	public enum EventType {
		
		UPDATE, CONVERT, DELETE, EXISTING;
		
	}

	/**
	 * The one and only instance of the coordinator. Use the getInstance()
	 * method only to retrieve it.
	 */
	public static NsCoordinator instance = null;

	/**
	 * The cached local destination data store.
	 */
	public DestinationList store = null;

	/**
	 * The registration Id that's associated with the destinations of the current
	 * installation, or null if none is set.
	 */
	public String registrationId = null;

	/**
	 * The error results of the operations, keyed by event type. A missing entry
	 * means the operation did not fail.
	 */
	public final Map<EventType, ErrorEvent> results = Collections.synchronizedMap(
			new HashMap<EventType, ErrorEvent>());

	/**
	 * The serial executor that runs the processors one after another.
	 */
	public final SerialExecutor executor = new SerialExecutor();

	/**
	 * Weakly referenced listeners that are notified when an operation ends.
	 */
	public final List<WeakReference<NsListener>> listeners = new LinkedList<>();

	/**
	 * Returns a short hex hash of the passed-in string: the hex form of the hash
	 * code of its MD5 digest, or of the string itself if hashing fails.
	 *
	 * @param data The raw string to hash.
	 * @return A hex string derived from the input data.
	 */
	public static String md5Hex(String data) {

		String ret;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data.getBytes());
			// The digest bytes go through the platform charset into a String, so the result is the
			// 32-bit hash of that String in hex, at most eight characters with no leading zeros,
			// not the full MD5 hex.
			ret = Integer.toHexString(new String(digest.digest()).hashCode());
		} catch (Throwable ignored) {
			ret = Integer.toHexString(data.hashCode());
		}

		return ret;
	}

	/**
	 * @return The currently-registered registration Id, or null if there is no
	 *         instance or no Id has been registered.
	 */
	public static String getRegistrationId() {
		return null != instance ? instance.registrationId : null;
	}

	/**
	 * Retrieve the singleton instance of the coordinator class. If it has not yet
	 * been initialized, then initialization will take place now.
	 * 
	 * @return A reference to the one and only instance of this singleton.
	 * 
	 * @see #shutdown()
	 */
	public static NsCoordinator getInstance() {

		// Not synchronized: two threads calling this at once before an instance exists can each
		// create one, and the last write wins.
		if (null == instance)
			instance = new NsCoordinator();

		return instance;
	}

	/**
	 * @return A device name made of the brand (or manufacturer) and model, cut to
	 *         56 characters, followed by a hash of the build fingerprint.
	 */
	public static String getDeviceFingerprint() {

		String make = Build.BRAND;
		// A brand of "unknown" is treated like an empty one so that the manufacturer names the
		// device instead.
		if (TextUtils.isEmpty(make) || "unknown".equals(make))
			make = Build.MANUFACTURER;

		String prefix = make + " " + Build.MODEL + " ";
		// The prefix, trailing space included, is capped at 56 characters; for example a 70
		// character make and model keeps its first 56, then the hash is appended.
		return (56 < prefix.length() ? prefix.substring(0, 56) : prefix)
				.concat(NsCoordinator.md5Hex(Build.FINGERPRINT));
	}

	/**
	 * @return Returns the user agent for this phone.
	 */
	public static String getUserAgent() {

		String result;

		// Fall back to a user agent built from the build properties.
		try {

			// Any exception from the helper falls back to a string built from the build properties
			// and the formatted phone details.
			result = AppUtils.getUserAgent(1);
		} catch (Exception e) {
			result = Build.PRODUCT + "; " + Build.HARDWARE + "; " + Build.MODEL + "; " +
					AppUtils.getFormattedString(R.string.PhoneDetails, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
		}

		return result;
	}

	/**
	 * Shuts down the current destination coordinator by setting the static instance
	 * reference back to {@code null} and dropping all members.
	 * 
	 * After a call to this method, an instance must be called for again via the
	 * {@link #getInstance()} method in order to reinitialize the coordinator,
	 * now in a blank state.
	 * 
	 * @see #getInstance()
	 */
	public static void shutdown() {

		if (null != instance) {
			AppUtils.logMessage("NSCoordinator", "Stopping NSCoordinator");
			SerialExecutor executor = instance.executor;
			// Holding the queue lock keeps runNext from starting another runnable while the queue
			// is emptied and the current one is stopped.
			synchronized (executor.queue) {
				executor.queue.clear();
				Runnable current = executor.current;
				if (null != current) {
					// The running processor is captured in a field of the wrapping
					// runnable; find it and stop it.
					for (Field field : current.getClass().getDeclaredFields()) {
						try {
							field.setAccessible(true);
							Object value = field.get(executor.current);
							if (value instanceof NsProcessor) {
								NsProcessor processor = (NsProcessor) value;
								// Setting the final state first makes the run loop exit after the
								// current step instead of dispatching another request.
								processor.state = NsProcessor.TERMINUS;
								processor.cancelTasks();
							}
						} catch (Exception e) {
							AppUtils.logError("NSCoordinator",
									"An exception occurred accessing the lambda fields in the active runnable.", e);
						}
					}
					// Clearing current lets the next execute call start at once, even if the
					// stopped thread is still unwinding.
					executor.current = null;
				}
			}
			if (null != instance.store) {
				instance.store.clear();
				instance.store = null;
			}
			instance.registrationId = null;
			instance.results.clear();
			// Processors hold the coordinator weakly and notify tasks read this static field, so
			// after this point they find no coordinator and skip their results and notifications.
			instance = null;
		}
	}

	/**
	 * Adds the passed-in listener, putting a weak reference to it into the set
	 * of listeners that we notify after either a successful or a failed operation.
	 * If the listener is already registered then it is not re-added.
	 * @param listener The listener to add.
	 */
	public void addListener(NsListener listener) {

		synchronized (this.listeners) {
			boolean add = true;
			for (WeakReference<NsListener> ref : listeners) {
				// Registration is by equals on the live referent; cleared references never match
				// and are left in the list.
				if (listener.equals(ref.get())) {
					add = false;
					break;
				}
			}
			if (add) {
				WeakReference<NsListener> listenerReff = new WeakReference<>(listener);
				this.listeners.add(listenerReff);
			}
		}
	}

	/**
	 * Looks through the local data store in order to retrieve a destination
	 * that matches either the passed-in Id or else one whose contact info
	 * matches what was passed in.
	 * 
	 * @param id       The identifier to search for. This is NOT to be confused with
	 *                 contact information!
	 * @param fallback The push contact information to search for when no destination
	 *                 matches the Id.
	 * @return A reference to the destination, once found, or <code>null</code> if none
	 *         matches or the data store is empty.
	 * @throws ResponseException If the data store is not set up.
	 */
	public Destination findOrCreateDestination(String id, String fallback) throws ResponseException {

		Destination result = null;

		if (null != this.store) {

			boolean active = this.isActive();

			// The "ID_NOT_SET" marker skips the Id lookup and goes straight to the contact info
			// search.
			if (active && !"ID_NOT_SET".equals(id))
				result = this.store.findById(id);
			// The contact info search runs only when the Id search found nothing; an inactive,
			// empty store returns null without throwing.
			if (active && null == result) // now on silent fallback plan
				result = this.store.findByProtocolAndContactInfo(Destination.DestinationProtocol.PUSH, fallback);
		}

		else
			throw new ResponseException(2);

		return result;
	}

	/**
	 * Looks in the destination data store for a push destination with the given
	 * contact information, or else for one named after this device.
	 * 
	 * @param contactInfo The contact information string to use to search for a
	 *                    suitable destination.
	 * @return The destination found, or null if none matches or the data store
	 *         is empty.
	 * @throws ResponseException Thrown when the data store is not set up.
	 */
	public Destination createDestination(String contactInfo) throws ResponseException {

		Destination dest = null;

		if (null != this.store) {

			if (this.isActive()) {

				dest = this.store.findByProtocolAndContactInfo(Destination.DestinationProtocol.PUSH, contactInfo);
				if (null == dest) {
					String make = Build.BRAND;
					if (TextUtils.isEmpty(make) || "unknown".equals(make))
						make = Build.MANUFACTURER;
					String serial = Build.SERIAL;
					// The fingerprint is hashed when the serial is empty or reads as "unknown".
					String hashSource = TextUtils.isEmpty(serial) || "unknown".equals(serial) ? Build.FINGERPRINT : serial;
					String prefix = make + " " + Build.MODEL + " ";
					// The name is built like getDeviceFingerprint but may hash the serial instead
					// of the fingerprint, so the two can differ on the same device.
					dest = this.store.findByProtocolAndName(Destination.DestinationProtocol.PUSH,
							(56 < prefix.length() ? prefix.substring(0, 56) : prefix).concat(md5Hex(hashSource)));
				}
			}
		}

		else
			throw new ResponseException(2);

		return dest;
	}

	/**
	 * Queries the current data store to determine whether it holds any destinations.
	 * 
	 * @return Whether the data in the current data store indicates an activated
	 *         notification set.
	 */
	public boolean isActive() {
		return (null != this.store && this.store.size() > 0);
	}

	/**
	 * Removes the passed-in listener, along with its weak reference, from the set
	 * of listeners that we notify after either a successful or a failed operation.
	 * If the listener is not already registered then no action will be taken.
	 * @param listener The listener to remove.
	 */
	public void removeListener(NsListener listener) {

		synchronized (this.listeners) {
			for (WeakReference<NsListener> ref : listeners) {
				if (listener.equals(ref.get())) {
					// Removing inside the loop is allowed only because the loop breaks at once;
					// continuing would throw a concurrent modification error.
					listeners.remove(ref);
					break;
				}
			}
		}
	}

	/**
	 * Schedules an update processor, clearing any earlier update result first.
	 * 
	 * @param registrationToken The registration token.
	 * @param id                The ID to use for the destination.
	 * @param email             The email to set as the destination's contactInfo.
	 */
	public void scheduleUpdate(String registrationToken, long id, String email) {
		
		UpdateProcessor processor = new UpdateProcessor(registrationToken, id, email, this);
		// The old result is removed before queueing, so a success notification is not suppressed
		// by an earlier failure.
		this.results.remove(EventType.UPDATE);
		this.executor.execute(processor);
	}

	/**
	 * Notifies the registered listeners of the event type passed to execution,
	 * as a failure or as a success.
	 */
	public static class NotifyListenersTask extends AsyncTask {

		public boolean failure;

		public NotifyListenersTask(boolean failure) {
			this.failure = failure;
		}

		@Override
		public Object doInBackground(Object[] params) {

			// The params must be an EventType array with at least one element, as storeResult and
			// run pass.
			EventType type = ((EventType[]) params)[0];
			// Reads the static instance rather than a held reference, so listeners are skipped
			// once shutdown has run.
			NsCoordinator coordinator = NsCoordinator.instance;
			if (null != coordinator) {
				boolean failure = this.failure;
				synchronized (coordinator.listeners) {
					for (WeakReference<NsListener> ref : new ArrayList<>(coordinator.listeners)) {
						NsListener listener = ref.get();
						if (null != listener) {
							// Each live listener gets exactly one callback, failure or success, on
							// this background thread while the listener list is locked.
							if (failure) {
								listener.onFailure(type);
								continue;
							}
							listener.onSuccess(type);
						}
					}
				}
			}
			return null;
		}
	}

	/**
	 * An executor that runs the queued runnables one at a time, each on its own
	 * thread.
	 */
	public static final class SerialExecutor implements Executor {

		/**
		 * The internal queue of runnables to execute.
		 */
		public final Queue<Runnable> queue = new LinkedList<>();

		/**
		 * A reference to the currently-executing runnable.
		 */
		public Runnable current = null;

		/**
		 * Queues the runnable and starts it right away if nothing else is running.
		 */
		@Override
		public void execute(Runnable runnable) {

			synchronized (this.queue) {

				// Each runnable is wrapped so that, in its wrapper, finishing can release the
				// executor for the next one.
				this.queue.add(new ReleasingRunnable(this, runnable));
				// Starting only when nothing is current keeps at most one runnable running at a
				// time.
				if (null == this.current)
					runNext();
			}
		}

		/**
		 * Starts the next queued runnable, if there is one.
		 */
		public final void runNext() {

			synchronized (this.queue) {

				// Assigns current from the queue head; an empty queue leaves current null so the
				// next execute starts directly.
				if (null != (this.current = this.queue.poll())) {
					new Thread(this.current).start();
				}
			}
		}

	}

}
