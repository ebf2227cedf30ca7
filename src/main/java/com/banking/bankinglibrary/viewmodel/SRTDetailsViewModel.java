/*
 * Builds and carries the rows, buttons and messages of a scheduled-transfer detail or confirmation
 * screen, and lets them cross activity boundaries as a Parcelable. The constructor reads a
 * ScheduledTransferViewModel and fills dataEntries in display order, resolving accounts,
 * recipient, frequency, end condition and memo. The static create method then adds configured
 * success messages and, for screen modes 1 and 2, the navigation buttons. writeToParcel and the
 * Parcel constructor must keep the same field order, because each reads back what the other wrote,
 * position by position.
 */
package com.banking.bankinglibrary.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;

import app.sso.BankingUtils;
import app.surface.EnumLookup;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.TransferDisplayHelper;
import app.banking.helpers2.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SRTDetailsViewModel implements Parcelable
{
	/**
	 * Rebuilds a view model through the Parcel constructor, so the receiving screen gets the same
	 * rows, buttons and messages in the same order.
	 */
	public static final Creator<SRTDetailsViewModel> CREATOR = new Creator<SRTDetailsViewModel>()
	{
		public SRTDetailsViewModel createFromParcel(Parcel source)
		{
			return new SRTDetailsViewModel(source);
		}

		public SRTDetailsViewModel[] newArray(int size)
		{
			return new SRTDetailsViewModel[size];
		}
	};

	public String					 title;
	public String					 header;
	public int						 screenMode;

	/**
	 * One screen row: primaryText is the main value, and secondaryText is an optional second line
	 * such as a display account number.
	 */
	public static class DataEntry			 implements Parcelable
	{
		public static final Creator<DataEntry> CREATOR = new Creator<DataEntry>()
		{
			public DataEntry createFromParcel(Parcel source)
			{
				// Reads the two strings in the order writeToParcel wrote them; a null
				// secondaryText survives the round trip as null.
				return new DataEntry(source.readString(), source.readString());
			}

			public DataEntry[] newArray(int size)
			{
				return new DataEntry[size];
			}
		};

		public String primaryText;
		public String secondaryText;

		public DataEntry(String firstText, String secondText)
		{
			primaryText = firstText;
			secondaryText = secondText;
		}

		public DataEntry(String first)
		{
			primaryText = first;
			secondaryText = null;
		}

		public int describeContents()
		{
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(primaryText);
			dest.writeString(secondaryText);
		}
	}

	/**
	 * Keyed by label string resource id, so putting the same label twice replaces the row; a
	 * LinkedHashMap keeps rows in the order they were first put, which is the display order.
	 */
	public LinkedHashMap<Integer, DataEntry>					dataEntries			 = new LinkedHashMap<Integer, DataEntry>();
	public LinkedHashMap<Integer, Intent>						buttonIntents		 = new LinkedHashMap<Integer, Intent>();
	/**
	 * Maps a message key to a set of localized values, keyed per entry as written in
	 * writeToParcel.
	 */
	public LinkedHashMap<String, LocalizationLabel>				localizedMessages	 = new LinkedHashMap<String, LocalizationLabel>();

	/**
	 * screenMode must be set before addAccountEntry runs, because that method reads it and may
	 * change it.
	 */
	public SRTDetailsViewModel(int screenMode, ScheduledTransferViewModel data)
	{
		header = data.subscriptionId;
		this.screenMode = screenMode;

		// Modes 1 and 2 show a fixed success title; every other mode uses the transfer's display
		// start date as the title.
		if (1 == screenMode || 2 == screenMode)
		{
			title = AppUtils.getStringResource(R.string.terminal_success_screen_title);
		}
		else
		{
			title = data.displayStartDate;
		}

		addAccountEntry(R.string.Transfer_from, data.fromAccountId);

		if (data.recipientId != null)
		{
			// A recipientId takes precedence over toAccountId, and the row shows only the
			// recipient nickname, with no second line.
			String recipientNickName = IntraFIRecipientsUtils.INSTANCE.getRecipientNickName(data.recipientId);
			dataEntries.put(R.string.Transfer_to, new DataEntry(recipientNickName));
		}
		else
		{
			addAccountEntry(R.string.Transfer_to, data.toAccountId);
		}

		String amount = data.amount;
		dataEntries.put(R.string.Transfer_amount, new DataEntry(amount));

		SubscriptionFrequencyCondition.RepeatFrequency frequency = data.repeatFrequency;
		SRTConfigurationData configuration = data.srtConfiguration;
		SRTEndConfigurationData endConfiguration = data.endConfiguration;

		dataEntries.put(R.string.srt_repeats_label, new DataEntry(TransferDisplayHelper.getFrequencyLabel(frequency)));

		// Only frequencies other than ONETIME and DAILY get an "on" row; for example, DAILY skips
		// the switch entirely.
		boolean isRecurring = frequency != SubscriptionFrequencyCondition.RepeatFrequency.ONETIME
				&& frequency != SubscriptionFrequencyCondition.RepeatFrequency.DAILY;
		if (isRecurring)
		{
			String repeatsOnValue = "";
			// cases are ordinals of RepeatFrequency
			switch (configuration.getRepeatFrequency().ordinal())
			{
			// Ordinals 2 to 7 take a ready-made value from the repeats config; any ordinal without
			// a case leaves the row empty.
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				repeatsOnValue = configuration.getRepeatsConfig().getRepeatsOnValue();
				break;

			// Reduces the start date to its day number, then turns that into day-of-month text
			// passed through replaceLastDayOfMonth.
			case 8:
			case 9:
				String dateOfMonth = TransferDisplayHelper.formatDate(configuration.getStartDate(), "MMM dd, yyyy", "dd");
				repeatsOnValue = TransferDisplayHelper.replaceLastDayOfMonth(TransferDisplayHelper.dayOfMonthText(dateOfMonth), false);
				break;
			// Shows the start date as month and day, with the year dropped from the "MMM dd, yyyy"
			// input.
			case 10:
				repeatsOnValue = TransferDisplayHelper.formatDate(configuration.getStartDate(), "MMM dd, yyyy", "MMM dd");
				break;
			}
			dataEntries.put(R.string.srt_on_label, new DataEntry(repeatsOnValue));
		}

		// MONTHLYTWICE has a second day, shown in its own "and" row after the "on" row.
		if (frequency == SubscriptionFrequencyCondition.RepeatFrequency.MONTHLYTWICE)
		{
			String repeatsAndValue = configuration.getRepeatsConfig().getRepeatsAndValue();
			dataEntries.put(R.string.srt_and_label, new DataEntry(repeatsAndValue));
		}

		// only an end date or a number of transactions is shown.
		if (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.toString().equals(endConfiguration.getEndsConfigKey()))
		{
			// The end date is shown as stored, with no reformatting.
			dataEntries.put(R.string.srt_ts_ends_label, new DataEntry(endConfiguration.getEndsConfigValue()));
		}
		else if (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.toString().equals(endConfiguration.getEndsConfigKey()))
		{
			// A stored count such as "5" is parsed to 5 and used both to pick the plural form and
			// as the format argument.
			int numberOfTransactions = AppUtils.parseIntOrDefault(endConfiguration.getEndsConfigValue());
			String str = AppUtils.getQuantityString(R.plurals.srt_after_num_of_transfers_text, numberOfTransactions, numberOfTransactions);
			dataEntries.put(R.string.srt_ts_ends_label, new DataEntry(str));
		}

		// Modes 1 and 2 add a date row: labeled as the date for a one-time transfer, otherwise as
		// the next transfer.
		if (1 == screenMode || 2 == screenMode)
		{
			String statusDate = data.displayStartDate;

			int textResourceId = R.string.srt_next_transfer_label;

			if (frequency == SubscriptionFrequencyCondition.RepeatFrequency.ONETIME)
			{
				textResourceId = R.string.srt_date_label;
			}
			dataEntries.put(textResourceId, new DataEntry(statusDate));
		}

		String memo = data.memo;
		// The memo row is left out when the memo is null or empty.
		if (!TextUtils.isEmpty(memo))
		{
			dataEntries.put(R.string.transfer_memo_label, new DataEntry(memo));
		}
	}

	/**
	 * Factory for building a complete screen: it runs the constructor first, then adds extras that
	 * depend on user configuration and screen mode.
	 */
	public static SRTDetailsViewModel create(int screenMode, ScheduledTransferViewModel data)
	{
		SRTDetailsViewModel viewModel = new SRTDetailsViewModel(screenMode, data);

		TransferConfiguration transferConfig = BankingUtils.getUserConfiguration(TransferConfiguration.class);
		HashMap<String, String> customMessage = transferConfig.getSuccessMessage();
		// A custom success message is stored under a fixed key only when the configuration
		// supplies at least one entry.
		if (!customMessage.isEmpty())
		{
			((LinkedHashMap) viewModel.localizedMessages).put("TS_CUSTOM_MSG_KEY", customMessage);
		}

		// Only modes 1 and 2 get buttons: a primary one to account details and a secondary one to
		// the scheduled-transfer editing screen.
		if (1 == screenMode || 2 == screenMode)
		{
			viewModel.addButton(AppUtils.appContext, R.string.Btn_GotoSummary, IFSButton.ButtonStyle.PRIMARY, AccountDetailActivity.class);
			viewModel.addButton(AppUtils.appContext, R.string.btn_scheduled_transfers, IFSButton.ButtonStyle.SECONDARY, SRTEditSubscriptionActivity.class);
		}

		return viewModel;
	}

	public final void addButton(Context context, int labelId, IFSButton.ButtonStyle buttonStyle, Class<?> destinationActivityClass)
	{
		Intent intent = new Intent(context, destinationActivityClass);
		// Together these flags reuse an existing instance of the destination activity instead of
		// stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("BUTTON_BACKGROUND_DRAWABLE", buttonStyle);
		buttonIntents.put(labelId, intent);
	}

	/**
	 * Adds a two-line account row, or a single "unknown account" line when the identifier matches
	 * no account.
	 */
	public final void addAccountEntry(int labelId, String accountId)
	{
		String nickName;
		String displayAccNumber;

		Account account = BankingHelper.findAccountByIdentifier(accountId);
		if (null != account)
		{
			nickName = account.getNickName();
			displayAccNumber = account.getDisplayAccNumber();
		}
		else
		{
			// Mode 3 becomes mode 5 when an account cannot be resolved; other modes are left as
			// they are.
			if (3 == screenMode)
			{
				screenMode = 5;
			}
			nickName = AppUtils.getStringResource(R.string.unknown_account);
			displayAccNumber = null;
		}

		dataEntries.put(labelId, new DataEntry(nickName, displayAccNumber));
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(header);
		dest.writeString(title);
		// Stores the mode by name rather than as an int; the Parcel constructor maps the name back
		// to the int.
		dest.writeString(EnumLookup.SRTScreenMode_name(screenMode));

		// Each map is written as a count followed by its entries in iteration order, so the reader
		// can rebuild it with the same order.
		dest.writeInt(dataEntries.size());
		for (Map.Entry<Integer, DataEntry> entry : dataEntries.entrySet())
		{
			dest.writeInt(entry.getKey());
			dest.writeParcelable(entry.getValue(), flags);
		}
		dest.writeInt(buttonIntents.size());
		for (Map.Entry<Integer, Intent> entry : buttonIntents.entrySet())
		{
			dest.writeInt(entry.getKey());
			dest.writeParcelable(entry.getValue(), flags);
		}
		dest.writeInt(localizedMessages.size());
		for (Map.Entry<String, LocalizationLabel> entry : localizedMessages.entrySet())
		{
			dest.writeString(entry.getKey());
			LocalizationLabel labels = entry.getValue();
			dest.writeInt(labels.size());
			for (Map.Entry<String, String> localizedValue : labels.entrySet())
			{
				dest.writeString(localizedValue.getKey());
				dest.writeString(localizedValue.getValue());
			}
		}
	}

	/**
	 * Must read fields in exactly the order writeToParcel wrote them; reading any one out of order
	 * shifts every later value.
	 */
	public SRTDetailsViewModel(Parcel source)
	{
		super();

		header = source.readString();
		title = source.readString();
		screenMode = EnumLookup.SRTScreenMode_valueOf(source.readString());

		int size = source.readInt();
		for (int i = 0; i < size; i++)
		{
			Integer key = source.readInt();
			// This class's loader is passed so the nested DataEntry type can be resolved when it
			// is unparceled.
			DataEntry value = source.readParcelable(getClass().getClassLoader());
			dataEntries.put(key, value);
		}

		size = source.readInt();
		for (int i = 0; i < size; i++)
		{
			Integer key = source.readInt();
			Intent value = source.readParcelable(Intent.class.getClassLoader());
			buttonIntents.put(key, value);
		}

		// Each message entry has a key, then its own count, then that many key-value string pairs,
		// rebuilt into a new LocalizationLabel.
		size = source.readInt();
		for (int i = 0; i < size; i++)
		{
			String key = source.readString();
			int localizedSize = source.readInt();
			LocalizationLabel labels = new LocalizationLabel();
			for (int j = 0; j < localizedSize; j++)
			{
				String localizedKey = source.readString();
				String localizedValue = source.readString();
				labels.put(localizedKey, localizedValue);
			}
			localizedMessages.put(key, labels);
		}
	}
}
