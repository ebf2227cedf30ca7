/*
 * Backs a RecyclerView of accounts that can be reordered by drag and switched on or off.
 * allAccounts holds every account in display order and is the list that drags and switches edit.
 * enabledAccounts is a filtered copy that changes only when refreshEnabledAccounts runs, so
 * callers refresh after editing. The editable flag picks which list the count and binding read.
 * Drags and switch toggles both set the public changed flag, and AccountEnabledComparator can
 * order accounts enabled-first.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import app.callbacks.ItemDragCallback;
import app.callbacks.LifecycleCallback;
import app.banking.helpers.BankingHelper;
import app.quickbalance.model.AccountItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This adapter lists accounts. In editable mode it shows all accounts with drag handles and enable
 * switches. Otherwise it shows only the enabled ones.
 */
public class QuickBalanceSortingAdapter extends RecyclerView.Adapter implements ItemDragCallback {
	public final Context context;
	/**
	 * Holds the same AccountItem objects as allAccounts, in the same order, so a switch change is
	 * visible through both lists, but which accounts it contains changes only on refresh.
	 */
	public final List<AccountItem> enabledAccounts = new ArrayList<>();
	public final List<AccountItem> allAccounts = new ArrayList<>();
	/**
	 * Read from resources once in the constructor and passed into every holder that
	 * onCreateViewHolder builds.
	 */
	public int dragColor, fillColor;
	/**
	 * Set by a drag swap or by a switch change that flips an account's state; nothing in this
	 * class resets it to false.
	 */
	public boolean changed = false;
	/**
	 * Chooses both the bound list and the item count; drag handles and switches are shown only
	 * while it is true.
	 */
	public boolean editable;

	public QuickBalanceSortingAdapter(Context context, List<AccountItem> accountList, boolean editable) {
		this.context = context;
		dragColor = context.getColor(R.color.account_list_item_drag);
		fillColor = context.getColor(R.color.account_list_item_fill);
		this.editable = editable;
		// The caller's list is copied into a new list, so drag swaps reorder only allAccounts and
		// leave accountList's order as it was.
		allAccounts.addAll(accountList);
        // Must come after the copy, because the filter reads allAccounts.
        refreshEnabledAccounts();
	}

	@Override
	public int getItemCount() {
		// The count and the bound list must come from the same source. enabledAccounts changes
		// only when refreshEnabledAccounts runs.
		return editable ? allAccounts.size() : enabledAccounts.size();
	}

	@Override
	public boolean onItemDrag(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		int sourcePosition = source.getAdapterPosition();
		int targetPosition = target.getAdapterPosition();

		if (editable) {
			// Collections.swap exchanges only the two positions: with [A, B, C], source 0 and
			// target 2 gives [C, B, A], not [B, C, A].
			Collections.swap(allAccounts, sourcePosition, targetPosition);
			notifyItemMoved(sourcePosition, targetPosition);
			changed = true;
		}

		// Returns true even when not editable, so the caller sees the move as handled though the
		// list did not change.
		return true;
	}

	/**
	 * This rebuilds the enabled list from allAccounts in their current order and returns how many
	 * are enabled.
	 */
	public final int refreshEnabledAccounts() {
		enabledAccounts.clear();

		for (AccountItem account: allAccounts) {
			if (account.quickBalanceEnabled) {
				enabledAccounts.add(account);
			}
		}
		return enabledAccounts.size();
	}

	@Override
	public void onItemBound(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int rawPosition) {
		int position = rawPosition;
		AccountViewHolder holder = (AccountViewHolder) holderRaw;
		// Same choice as getItemCount, so position indexes the list that the count came from.
		List<AccountItem> data = editable ? allAccounts : enabledAccounts;

		// A position past the end is clamped to the last item. An empty list would still fail in
		// get.
		if (position >= data.size()) {
			position = data.size() - 1;
		}

		AccountItem account = data.get(position);

		// Stored so the switch listener edits the account bound now and not one from an earlier
		// bind.
		holder.account = account;
		String accountNumber = account.accountNumber;
		//Mask member number
		if (BankingHelper.isMemberNumberHidden()) {
			// When masking is on, the text before the first colon is dropped. For example,
			// "123:4567" shows as "4567".
			if (accountNumber != null && accountNumber.contains(":") && !org.apache.commons.lang3.StringUtils.isEmpty(accountNumber)) {
				int start = accountNumber.indexOf(":");
				if (start == -1) {
					accountNumber = "";
				} else {
					accountNumber = accountNumber.substring(start + 1);
				}
			}
		}
		holder.nameText.setText(account.displayName);
		holder.numberText.setText(accountNumber);
		// If a listener from an earlier bind fires here, it reads the same holder.account, whose
		// state already matches the switch, so changed is not set.
		holder.enabledSwitch.setChecked(holder.account.quickBalanceEnabled);

		// The fill color is reset on each bind, since a recycled view may still show the drag
		// color.
		holder.itemView.setBackgroundColor(holder.fillColor);

		if (editable) {
			holder.dragHandle.setVisibility(View.VISIBLE);
			holder.enabledSwitch.setVisibility(View.VISIBLE);
			// Setting a new listener on each bind ties the switch to the account now bound to this
			// holder.
			holder.enabledSwitch.setOnCheckedChangeListener(new EnabledCheckListener(holder));
		} else {
			holder.dragHandle.setVisibility(View.GONE);
			holder.enabledSwitch.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		View itemView = LayoutInflater.from(context).inflate(R.layout.quick_balance_account_item, parent, false);

		return new AccountViewHolder(itemView, dragColor, fillColor);
	}

	/**
	 * Caches the row's views and the two background colours the row switches between.
	 */
	public static class AccountViewHolder extends RecyclerView.ViewHolder implements LifecycleCallback {
		public final TextView nameText;
		public final TextView numberText;
		public final Switch enabledSwitch;
		public final ImageView dragHandle;
		public final int dragColor;
		public final int fillColor;
		/**
		 * Replaced on every bind; EnabledCheckListener reads it when the switch changes.
		 */
		public AccountItem account;

		public AccountViewHolder(View itemView, int dragColor, int fillColor) {
			super(itemView);
			this.dragColor = dragColor;
			this.fillColor = fillColor;
			nameText = itemView.findViewById(R.id.account_name_text);
			numberText = itemView.findViewById(R.id.account_number_text);
			enabledSwitch = itemView.findViewById(R.id.account_enabled_switch);
			dragHandle = itemView.findViewById(R.id.account_drag_handle);
		}

		@Override
		public void onCreate() {
			// onCreate paints the fill colour and onDestroy the drag colour, using the pair the
			// adapter passed in.
			itemView.setBackgroundColor(fillColor);
		}

		@Override
		public void onDestroy() {
			itemView.setBackgroundColor(dragColor);
		}
	}

	/**
	 * Inner class so it can set the adapter's changed flag; a new one is attached on each editable
	 * bind.
	 */
	public class EnabledCheckListener implements CompoundButton.OnCheckedChangeListener {
		public final AccountViewHolder holder;

		public EnabledCheckListener(AccountViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
			// The flag is set only when the switch state differs from the account.
			if (checked && !holder.account.quickBalanceEnabled) {
				holder.account.quickBalanceEnabled = true;
				changed = true;
			} else if (!checked && holder.account.quickBalanceEnabled) {
				holder.account.quickBalanceEnabled = false;
				changed = true;
			}
		}
	}

	/**
	 * This comparator puts enabled accounts before disabled ones and treats accounts with the same
	 * state as equal. Its changed flag is set only when an enabled account is compared ahead of a
	 * disabled one.
	 */
	public class AccountEnabledComparator implements Comparator {
		/**
		 * Hides the adapter's changed field inside this class, so each comparator instance keeps
		 * its own flag and leaves the adapter's untouched.
		 */
		public boolean changed = false;

		@Override
		public int compare(Object o1, Object o2) {
			AccountItem account1 = (AccountItem) o1;
			AccountItem account2 = (AccountItem) o2;
			//Enabled accounts prioritized over disabled accounts
			if (account1.quickBalanceEnabled) {
				if (!account2.quickBalanceEnabled) {
					changed = true;
					return -1;
				}
			} else if (account2.quickBalanceEnabled) {
				return 1;
			}
			return 0;
		}
	}
}
