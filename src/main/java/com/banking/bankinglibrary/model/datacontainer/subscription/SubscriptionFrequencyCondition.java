/*
 * Models a recurring subscription schedule, made up of a frequency, an optional day of the week
 * and optional days of the month, plus the start date, life type and execution count kept
 * alongside them. A condition is built with a frequency and then filled from incoming key/value
 * pairs through initialize. makeEventConditions turns it back into Entry lists, either as a new
 * list or by updating an existing one, and getEditorValue renders a localized one-line summary.
 * The nested enums map between wire strings, enum names and localized labels. The copy
 * constructor, the Parcel constructor and writeToParcel carry the same fields, and the Parcel
 * reader must consume values in exactly the order writeToParcel emits them.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.os.Parcel;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;

import app.util.EditTextUtils;
import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Subscription conditions.
 *
 */
public class SubscriptionFrequencyCondition extends SubscriptionCondition {

	/**
	 * Stands for the last day of the month: dayOfMonthToString treats any day of 31 or more as the
	 * last-day label, and stringToDayOfMonth turns that label back into "31".
	 */
	private static final String END_OF_MONTH = "31";
	private static final String TAG = "PN:" + SubscriptionFrequencyCondition.class.getSimpleName();
	
	/**
	 * Constant names are the FREQUENCY values written by makeEventConditions and the strings
	 * parcelled and read back with valueOf, so renaming a constant changes both.
	 */
	public enum FrequencyTypeEnum {
		ONETIME, WEEKLY, MONTHLY, MONTHLYTWICE, QUARTERLY, SEMIANNUALLY, ANNUALLY, DAILY, BIWEEKLY, EVERY4WEEKS, EVERY8WEEKS
	};
	
	public static enum EventConditionKeyEnum {
		DAYSOFMONTH, LIFETYPE, LASTTRANSFERDATE, STARTDATE, FREQUENCY, LASTTRANSFERSTATUS, NUMBEROFEXECUTIONS, ENDDATE, DAYOFWEEK
	};
	
	/**
	 * Same strings as the RepeatFrequencyLifeType values stored in mLifeType.
	 */
	public static enum EventConditionValueEnum {
		NOENDDATE, ENDDATE, NUMBEROFEXECUTIONS
	}
	
	/**
	 * Pairs a lowercase key with a string resource id; toString returns the localized label, which
	 * frequencyFromValue matches against.
	 */
	public static enum RepeatFrequency {
		
		ONETIME("onetime", R.string.srt_repeat_frequency_default_value),
		DAILY("daily", R.string.srt_frequency_daily),
		WEEKLY("weekly" , R.string.srt_frequency_weekly),
		BIWEEKLY("biweekly", R.string.srt_frequency_bi_weekly), 
		EVERY4WEEKS("every4weeks", R.string.srt_frequency_4_weeks), 
		EVERY8WEEKS("every8weeks", R.string.srt_frequency_8_weeks), 
		MONTHLY("monthly", R.string.srt_frequency_monthly), 
		MONTHLYTWICE("twicemonthly", R.string.srt_frequency_twice_monthly), 
		QUARTERLY("quarterly", R.string.srt_frequency_quarterly), 
		SEMIANNUALLY("semiannually", R.string.srt_frequency_semi_annually), 
		ANNUALLY("annually", R.string.srt_frequency_annually);
		
		public final int value;
		public final String key;
		
		private RepeatFrequency(final String key, final int value) {
			this.key = key;
			this.value = value;
		}
		
		@Override
		public String toString() {
			return AppUtils.getStringResource(value);
		}
		
		/**
		 * Compares against the uppercase constant name, not the lowercase key: "EVERY4WEEKS" gives
		 * 4 but "every4weeks" gives -1. BIWEEKLY, EVERY4WEEKS and EVERY8WEEKS give 2, 4 and 8,
		 * QUARTERLY and SEMIANNUALLY give 3 and 6, and every other name, including null, gives -1.
		 */
		public static int cycleFromName(String name) {

			if (RepeatFrequency.BIWEEKLY.name().equals(name)) {
				return 2;
			}
			
			if (RepeatFrequency.EVERY4WEEKS.name().equals(name)) {
				return 4;
			}
			
			if (RepeatFrequency.EVERY8WEEKS.name().equals(name)) {
				return 8;
			}
			
			if (RepeatFrequency.QUARTERLY.name().equals(name)) {
				return 3;
			}
			
			if (RepeatFrequency.SEMIANNUALLY.name().equals(name)) {
				return 6;
			}
			
			return -1;
		}
		
		/**
		 * Labels are resolved when the method is called, so the match follows the current
		 * resources. The ONETIME label is never compared; it and any unmatched string, including
		 * null, reach the final ONETIME branch.
		 */
		public static RepeatFrequency frequencyFromValue(String frequencyStr){
			if(AppUtils.getStringResource(DAILY.value).equals(frequencyStr)){
				return DAILY;
			}else if(AppUtils.getStringResource(WEEKLY.value).equals(frequencyStr)){
				return WEEKLY;
			}else if(AppUtils.getStringResource(BIWEEKLY.value).equals(frequencyStr)){
				return BIWEEKLY;
			}else if(AppUtils.getStringResource(MONTHLY.value).equals(frequencyStr)){
				return MONTHLY;
			}else if(AppUtils.getStringResource(MONTHLYTWICE.value).equals(frequencyStr)){
				return MONTHLYTWICE;
			}else if(AppUtils.getStringResource(QUARTERLY.value).equals(frequencyStr)){
				return QUARTERLY;
			}else if(AppUtils.getStringResource(SEMIANNUALLY.value).equals(frequencyStr)){
				return SEMIANNUALLY;
			}else if(AppUtils.getStringResource(ANNUALLY.value).equals(frequencyStr)){
				return ANNUALLY;
			}else if(AppUtils.getStringResource(EVERY4WEEKS.value).equals(frequencyStr)){
				return EVERY4WEEKS;
			}else if(AppUtils.getStringResource(EVERY8WEEKS.value).equals(frequencyStr)){
				return EVERY8WEEKS;
			}else{
				return ONETIME;
			}			
		}
		
		/**
		 * "onetime", null and any unknown key all fall through to ONETIME.
		 */
		public static RepeatFrequency frequencyFromKey(String key){
			if(DAILY.key.equals(key)){
				return DAILY;
			}else if(WEEKLY.key.equals(key)){
				return WEEKLY;
			}else if(BIWEEKLY.key.equals(key)){
				return BIWEEKLY;
			}else if(MONTHLY.key.equals(key)){
				return MONTHLY;
			}else if(MONTHLYTWICE.key.equals(key)){
				return MONTHLYTWICE;
			}else if(QUARTERLY.key.equals(key)){
				return QUARTERLY;
			}else if(SEMIANNUALLY.key.equals(key)){
				return SEMIANNUALLY;
			}else if(ANNUALLY.key.equals(key)){
				return ANNUALLY;
			}else if(EVERY4WEEKS.key.equals(key)){
				return EVERY4WEEKS;
			}else if(EVERY8WEEKS.key.equals(key)){
				return EVERY8WEEKS;
			}else{
				return ONETIME;
			}
		}
	}
	
	public static enum RepeatFrequencyLifeType {
		SUBSCRIPTION_LIFETYPE_NO_ENDDATE("NOENDDATE"), SUBSCRIPTION_LIFETYPE_ENDDATE("ENDDATE"), SUBSCRIPTION_LIFETYPE_TRANSACTIONS("NUMBEROFEXECUTIONS");

        /**
         * Case-sensitive match on the wire value; an unknown string falls back to NO_ENDDATE, but
         * a null argument throws NullPointerException because equals is called on it.
         */
        public static RepeatFrequencyLifeType lifeTypeFromValue(String lifeTypeStr) {
            if(lifeTypeStr.equals(SUBSCRIPTION_LIFETYPE_NO_ENDDATE.value)){
                return SUBSCRIPTION_LIFETYPE_NO_ENDDATE;
            }else if(lifeTypeStr.equals(SUBSCRIPTION_LIFETYPE_ENDDATE.value)){
                return SUBSCRIPTION_LIFETYPE_ENDDATE;
            }else if(lifeTypeStr.equals(SUBSCRIPTION_LIFETYPE_TRANSACTIONS.value)){
                return SUBSCRIPTION_LIFETYPE_TRANSACTIONS;
            }else{
                return SUBSCRIPTION_LIFETYPE_NO_ENDDATE;
            }
        }

		/**
		 * Returns the wire value, such as "NUMBEROFEXECUTIONS", rather than the constant name.
		 */
		@Override
		public String toString() {
			return value;
		}
		
		public final String value;
		
		private RepeatFrequencyLifeType(final String value) {
			this.value = value;
		}
	}
	
	/**
	 * Wire values run "1" for Monday through "7" for Sunday; toString gives the localized name.
	 */
	public static enum DayOfWeek {
		MONDAY("1", R.string.notification_monday), TUESDAY("2", R.string.notification_tuesday), WEDNESDAY("3", R.string.notification_wednesday), THURSDAY("4", R.string.notification_thursday), FRIDAY("5", R.string.notification_friday), SATURDAY("6", R.string.notification_saturday), SUNDAY("7", R.string.notification_sunday); 

		public final String value;
		public final int displayResourceId;
		
		private DayOfWeek(String value, int displayResourceId) {
			this.value = value;
			this.displayResourceId = displayResourceId;
		}
		
		/**
		 * Matches localized names; the Sunday name is never compared, so it and any unmatched
		 * input, including null, return SUNDAY.
		 */
		public static DayOfWeek dayFromString(String str){
			if(MONDAY.toString().equals(str)){
				return MONDAY;
			}else if(TUESDAY.toString().equals(str)){
				return TUESDAY;
			}else if(WEDNESDAY.toString().equals(str)){
				return WEDNESDAY;
			}else if(THURSDAY.toString().equals(str)){
				return THURSDAY;
			}else if(FRIDAY.toString().equals(str)){
				return FRIDAY;
			}else if(SATURDAY.toString().equals(str)){
				return SATURDAY;
			}else{
				return SUNDAY;
			}
		}
		
		/**
		 * Used by initialize for DAYOFWEEK. "1" to "6" map directly, while "7", "0", "" and null
		 * all return SUNDAY.
		 */
		public static DayOfWeek dayFromValue(String str){
			if(MONDAY.value.equals(str)){
				return MONDAY;
			}else if(TUESDAY.value.equals(str)){
				return TUESDAY;
			}else if(WEDNESDAY.value.equals(str)){
				return WEDNESDAY;
			}else if(THURSDAY.value.equals(str)){
				return THURSDAY;
			}else if(FRIDAY.value.equals(str)){
				return FRIDAY;
			}else if(SATURDAY.value.equals(str)){
				return SATURDAY;
			}else{
				return SUNDAY;
			}
		}
		
		@Override
		public String toString() {
			return AppUtils.getStringResource(displayResourceId);
		}
	};
	
	public static enum TransferActionAttributeKeyEnum {
		TOACCT, FROMACCT, TXNAMOUNT, MEMO, PAYMENTOPTIONTYPE, RECIPIENTID
	};
	
	private int mMonthlyOccurence;
	/**
	 * Set by every constructor and dereferenced without null checks in makeEventConditions,
	 * getEditorValue, hashCode and equals.
	 */
	private FrequencyTypeEnum mFrequency;
	/**
	 * Stays null until initialize or a parcel supplies it; the week-based frequencies need it.
	 */
	private DayOfWeek mDayOfWeek;

	/**
	 * Day numbers in the order received; 31 or more means the last day of the month.
	 */
	private int[] mDaysOfMonth;
	
	/**
	 * Only the PRSNL and PERBAL event types accept this condition.
	 */
	@Override
	public boolean matchesEventType(EventTypeEnum eventType) {
		if (EventTypeEnum.PRSNL == eventType || EventTypeEnum.PERBAL == eventType) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Adds only the keys that apply to the frequency, so for example a WEEKLY Tuesday condition
	 * with NOENDDATE yields ACCOUNT, FREQUENCY=WEEKLY, DAYOFWEEK=2, STARTDATE and
	 * LIFETYPE=NOENDDATE. LIFETYPE is always added, even when mLifeType is null.
	 */
	@Override
	public List<Entry> makeEventConditions(String accountId) {
		List<Entry> eventConditions = new ArrayList<Entry>();
		eventConditions.add(new Entry("ACCOUNT", accountId));
		
		// Event Condition Key Frequency
		eventConditions.add(new Entry("FREQUENCY", mFrequency.name()));
		
		// Event Condition Key DAYOFWEEK
		if((FrequencyTypeEnum.WEEKLY.equals(mFrequency) || FrequencyTypeEnum.BIWEEKLY.equals(mFrequency) || FrequencyTypeEnum.EVERY4WEEKS.equals(mFrequency) 
				|| FrequencyTypeEnum.EVERY8WEEKS.equals(mFrequency))){
			// These four frequencies require mDayOfWeek to be set; a null value throws here.
			eventConditions.add(new Entry("DAYOFWEEK", mDayOfWeek.value));
		}
		
		// Event Condition Key DAYSOFMONTH
		if(FrequencyTypeEnum.MONTHLY.equals(mFrequency)){
			// Only MONTHLY adds the days; MONTHLYTWICE does not. A null array gives "", and {1,
			// 15} gives "1,15".
			eventConditions.add(new Entry("DAYSOFMONTH", daysOfMonthToString(mDaysOfMonth)));
		}
		
		// Event Condition Key STARTDATE
		if(mStartDate != null) {
			// Same DATE_FORMAT that initialize uses to parse STARTDATE, so the value reads back
			// unchanged.
			eventConditions.add(new Entry("STARTDATE", mStartDate.toString(DATE_FORMAT)));
		}
		
		// Event Condition Key LIFETYPE
		eventConditions.add(new Entry("LIFETYPE", mLifeType));

        // The literal equals SUBSCRIPTION_LIFETYPE_TRANSACTIONS.value.
        if("NUMBEROFEXECUTIONS".equals(mLifeType)) {
            eventConditions.add(new Entry("NUMBEROFEXECUTIONS", Integer.toString(mNumberOfExecutions)));
        }
		
		return eventConditions;
	}
	
	/**
	 * Unlike the accountId overload, this one passes every key to updateEntry whatever the
	 * frequency, using "" for a missing day of week or start date, an empty day list or another
	 * life type. ACCOUNT is left as it is, and the list passed in is returned.
	 */
	@Override
	public List<Entry> makeEventConditions(List<Entry> eventConditionsEntrys) {
		
		// Event Condition Key Frequency
		updateEntry(eventConditionsEntrys, "FREQUENCY", mFrequency.name());
		
		// Event Condition Key DAYOFWEEK
		updateEntry(eventConditionsEntrys, "DAYOFWEEK", null != mDayOfWeek ? mDayOfWeek.value : "");
		
		// Event Condition Key DAYSOFMONTH
		updateEntry(eventConditionsEntrys, "DAYSOFMONTH", daysOfMonthToString(mDaysOfMonth));
		
		// Event Condition Key STARTDATE
		updateEntry(eventConditionsEntrys, "STARTDATE", null != mStartDate ? mStartDate.toString(DATE_FORMAT) : "");
		
		// Event Condition Key LIFETYPE
		updateEntry(eventConditionsEntrys, "LIFETYPE", mLifeType);
		
		// Event Condition Key NUMBEROFEXECUTIONS
		updateEntry(eventConditionsEntrys, "NUMBEROFEXECUTIONS", "NUMBEROFEXECUTIONS".equals(mLifeType) ? Integer.toString(mNumberOfExecutions) : "");

		return eventConditionsEntrys;
	}

	/**
	 * The start date defaults to the current time. Day fields start null, so weekly and monthly
	 * frequencies need initialize to supply them before makeEventConditions or getEditorValue.
	 */
	public SubscriptionFrequencyCondition(FrequencyTypeEnum frequency) {
		mFrequency = frequency;
		
		mDayOfWeek = null;
		mDaysOfMonth = null;
		
		mStartDate = new DateTime();
	}
	
	public FrequencyTypeEnum getFrequency() {
		return mFrequency;
	}

	/**
	 * Week-based frequencies insert the localized day name and therefore need mDayOfWeek. ONETIME,
	 * QUARTERLY, SEMIANNUALLY and ANNUALLY insert the formatted start date. MONTHLYTWICE has no
	 * case and returns null.
	 */
	@Override
	public String getEditorValue() {
		String condition = null;
		
		switch (mFrequency) {
        case BIWEEKLY:
            condition = AppUtils.getFormattedString( R.string.notification_biweekly, AppUtils.getStringResource(mDayOfWeek.displayResourceId));
            break;
		case DAILY:
			condition = AppUtils.getStringResource(R.string.notification_daily);
			break;
		case ONETIME:
			condition = AppUtils.getFormattedString(R.string.notification_one_time, mStartDate.toString(DATE_FORMAT));
			break;
		case WEEKLY:
			condition = AppUtils.getFormattedString(R.string.notification_weekly, AppUtils.getStringResource(mDayOfWeek.displayResourceId));
			break;
		case EVERY4WEEKS:
			condition = AppUtils.getFormattedString( R.string.notification_fourweeks, AppUtils.getStringResource(mDayOfWeek.displayResourceId));
			break;
		case EVERY8WEEKS:
			condition = AppUtils.getFormattedString(R.string.notification_eightweeks, AppUtils.getStringResource(mDayOfWeek.displayResourceId));
			break;
		case MONTHLY:
			// A single day above 30 uses the end-of-month template, for example {31}. Two days use
			// the twice-monthly template, so {1, 15} passes "1" with the first suffix and "15"
			// with the fourth. Other lengths leave null, and a null array throws.
			if(1 == mDaysOfMonth.length){
				condition = 30 < mDaysOfMonth[0] 
						? AppUtils.getFormattedString(R.string.notification_monthly_end, dayOfMonthToString(mDaysOfMonth[0])) 
							: AppUtils.getFormattedString(R.string.notification_monthly, dayOfMonthToString(mDaysOfMonth[0]));
			}
			else if(2 == mDaysOfMonth.length){
				condition = AppUtils.getFormattedString(R.string.notification_twice_monthly, dayOfMonthToString(mDaysOfMonth[0]), dayOfMonthToString(mDaysOfMonth[1]));
			}
			break;
		case QUARTERLY:
			condition = AppUtils.getFormattedString(R.string.notification_quarterly, mStartDate.toString(DATE_FORMAT));
			break;
		case SEMIANNUALLY:
			condition = AppUtils.getFormattedString(R.string.notification_semiannually, mStartDate.toString(DATE_FORMAT));
			break;
		case ANNUALLY:
			condition = AppUtils.getFormattedString(R.string.notification_annually, mStartDate.toString(DATE_FORMAT));
			break;
		default:
			break;
		}
		
		return condition;
	}

    /**
     * Does nothing; isEditable reports false for this condition.
     */
    @Override
	public void setEditorValue(String value) {
	}

	@Override
	public boolean isEditable() {
		//can't edit subscription condition
		return false;
	}
	
	/**
	 * A frequency condition always produces entries, so it never reports an empty condition.
	 */
	@Override
	public boolean hasNoCondition() {
		return false;
	}
	
	/**
	 * Builds an ordinal from the decimal digits, for example 1 → first suffix, 22 → second, 23 →
	 * third, 4 → fourth, and any value from 31 up returns the last-day label instead.
	 */
	public static String dayOfMonthToString(final int dayOfMonth) {
		
		if(dayOfMonth >= Integer.parseInt(END_OF_MONTH)){
			return AppUtils.getStringResource(R.string.notification_last_day_of_month);
		}
		
		final String dayOfMonthStr = Integer.toString(dayOfMonth);
		String value = "";
		
		// Checked before the single digits so that 11, 12 and 13 get the fourth suffix and not the
		// first, second or third.
		if (dayOfMonthStr.endsWith("11") || dayOfMonthStr.endsWith("12") || dayOfMonthStr.endsWith("13")){
			value = dayOfMonthStr.concat(AppUtils.getStringResource(R.string.notification_fourth));
		}else if (dayOfMonthStr.endsWith("1")){				
			value = dayOfMonthStr.concat(AppUtils.getStringResource(R.string.notification_first));
		}else if(dayOfMonthStr.endsWith("2")){
			value = dayOfMonthStr.concat(AppUtils.getStringResource(R.string.notification_second));
		}else if(dayOfMonthStr.endsWith("3")){
			value = dayOfMonthStr.concat(AppUtils.getStringResource(R.string.notification_third));
		}else{
			value = dayOfMonthStr.concat(AppUtils.getStringResource(R.string.notification_fourth));
		}
		
		return value;
	}
	
	/**
	 * Comma-joins the days with no spaces; null or empty input gives "".
	 */
	private static String daysOfMonthToString(final int[] daysOfMonth) {  
		final StringBuilder str = new StringBuilder();
		if (null != daysOfMonth) {
			for (final int day : daysOfMonth) {
				if (str.length() > 0) {
					str.append(',');
				}
				str.append(day);
			}
		}
		return str.toString();
	}
	
	/**
	 * Reverses dayOfMonthToString and returns digits as a string, not a number. The first suffix
	 * the value ends with decides, and replace removes every occurrence of it, so "22" plus the
	 * second suffix becomes "22". Anything else goes through removal of the fourth suffix, and a
	 * null value throws.
	 */
	public static String stringToDayOfMonth(final String value){
		//31 is last day of month
		String result = null;
		
		if(value.equals(AppUtils.getStringResource(R.string.notification_last_day_of_month))){
			result = END_OF_MONTH;
		}else if(value.endsWith(AppUtils.getStringResource(R.string.notification_first))){				
			result =  value.replace(AppUtils.getStringResource(R.string.notification_first), "");
		}else if(value.endsWith(AppUtils.getStringResource(R.string.notification_second))){
			result = value.replace(AppUtils.getStringResource(R.string.notification_second), "");
		}else if(value.endsWith(AppUtils.getStringResource(R.string.notification_third))){
			result = value.replace(AppUtils.getStringResource(R.string.notification_third), "");
		}else{
			result = value.replace(AppUtils.getStringResource(R.string.notification_fourth), "");
		}
		
		return result;
	}
	
	/**
	 * Keys are compared case-insensitively and unknown keys are ignored, including FREQUENCY,
	 * which only the constructor sets. A STARTDATE that DATE_FORMAT cannot parse throws out of
	 * this method.
	 */
	@Override
	public void initialize(String key, String value) {
		if ("STARTDATE".equalsIgnoreCase(key)) {
			mStartDate = DATE_FORMAT.parseDateTime(value);
		} else if ("LIFETYPE".equalsIgnoreCase(key)) {
			mLifeType = value;
		} else if ("NUMBEROFEXECUTIONS".equalsIgnoreCase(key)) {
			// Any parse failure, such as null or "", stores 0 and logs the raw value.
			try {
			    mNumberOfExecutions = Integer.parseInt(value);
			} catch (Throwable t) {
				mNumberOfExecutions = 0;
				EditTextUtils.logWithPrefix("Invalid number of executions: ", value, TAG);
			}
		} else if ("DAYOFWEEK".equalsIgnoreCase(key)){
			// Any unrecognised value becomes SUNDAY.
			mDayOfWeek = DayOfWeek.dayFromValue(value);
		} else if ("DAYSOFMONTH".equalsIgnoreCase(key)) {
			try {
			    // Any element that fails to parse, such as " 15" with a space, discards the whole
			    // array and leaves it null.
			    String[] days = TextUtils.split(value, ",");
			    mDaysOfMonth = new int[days.length];
			    int i = 0;
			    
			    for (final String day : days) {
				    mDaysOfMonth[i++] = Integer.parseInt(day);
			    }
			} catch (Throwable t) {
				mDaysOfMonth = null;
				EditTextUtils.logWithPrefix("Invalid days of month: ", value, TAG);
			}
		}
	}
	
	/**
	 * Combines frequency, start date, day of week and life type, the same fields equals compares.
	 * Days of month and execution count are left out of both, so conditions that differ only in
	 * those are equal.
	 */
	@Override
	public int hashCode() {
		int result = mFrequency.hashCode();
		result = 31 * result + ((null != mStartDate) ? mStartDate.hashCode() : 0);
		result = 31 * result + ((null != mDayOfWeek) ? mDayOfWeek.hashCode() : 0);
		result = 31 * result + ((null != mLifeType) ? mLifeType.hashCode() : 0);
		return result;
	}
	
	/**
	 * Uses instanceof, so a subclass instance can compare equal to this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SubscriptionFrequencyCondition)) return false;
		
		SubscriptionFrequencyCondition that = (SubscriptionFrequencyCondition)o;
		
		if (null != mDayOfWeek ? !mDayOfWeek.equals(that.mDayOfWeek) : null != that.mDayOfWeek) return false;
		if (!mFrequency.equals(that.mFrequency)) return false;
		if (null != mLifeType ? !mLifeType.equals(that.mLifeType) : null != that.mLifeType) return false;
		return !(null != mStartDate ? !mStartDate.equals(that.mStartDate) : null != that.mStartDate);
	}
	
	/**
	 * Copy ctor.
	 * 
	 * @param other
	 * 		Subscription condition to clone.
	 */
	public SubscriptionFrequencyCondition(SubscriptionCondition other) {
		super(other);
		
		// Throws ClassCastException unless other is a SubscriptionFrequencyCondition. The days
		// array is copied so the two instances never share it.
		SubscriptionFrequencyCondition frequencyCondition = (SubscriptionFrequencyCondition)(other);
		mFrequency = frequencyCondition.mFrequency;
		mDayOfWeek = frequencyCondition.mDayOfWeek;

		if (null != frequencyCondition.mDaysOfMonth) {
			mDaysOfMonth = Arrays.copyOf(frequencyCondition.mDaysOfMonth, frequencyCondition.mDaysOfMonth.length);
		} else {
			mDaysOfMonth = null;
		}
	}
	
	/**
	 * After the superclass fields, reads frequency name, day-of-week name or null, then the day
	 * count and, only when it is positive, the array. valueOf throws on a name that is not a
	 * constant.
	 */
	public SubscriptionFrequencyCondition(Parcel in) {
		super(in);

		mFrequency = FrequencyTypeEnum.valueOf(in.readString());
		String dayOfWeek = in.readString();
		mDayOfWeek = null != dayOfWeek ? DayOfWeek.valueOf(dayOfWeek) : null;
		
		int size = in.readInt();
		// A count of zero, which is how writeToParcel records a null array, reads back as null.
		if(size > 0){
			mDaysOfMonth = new int[size];
			in.readIntArray(mDaysOfMonth);
		}else{
			mDaysOfMonth = null;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		// Written with name() so the Parcel constructor can restore it with valueOf.
		dest.writeString(mFrequency.name());
		// mDayOfWeek may be null, for example for monthly frequencies; it is then written as null.
		dest.writeString(null != mDayOfWeek ? mDayOfWeek.name() : null);
		
		// The count comes first so the reader can allocate an array of the right size before
		// readIntArray fills it.
		dest.writeInt(null != mDaysOfMonth ? mDaysOfMonth.length : 0);
		if(null != mDaysOfMonth)
			dest.writeIntArray(mDaysOfMonth);
	}
}
