/*
 * Supplies one sticky-header section holding a single MarketingSettingItem, drawn as a title and a
 * switch under a marketing header. The item itself is the switch's check listener, so toggling is
 * handled by the item rather than by this adapter.
 */
package permission.priming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.settings.push.MarketingSettingItem;
import app.settings.push.SettingItem;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.Arrays;
import java.util.List;

public class MarketingSettingsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final SessionFragment baseFragment;
    /**
     * Arrays.asList gives a fixed-size list with one entry, so getCount is always 1.
     */
    public final List<SettingItem> campaignItems;

    public MarketingSettingsAdapter(Context context, SessionFragment baseFragment) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.baseFragment = baseFragment;
        campaignItems = Arrays.asList(
                (SettingItem) new MarketingSettingItem(baseFragment)
        );
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header view is reused as is; only a null convertView is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.push_notification_list_header, null);
        }

        TextView headerText = (TextView) convertView.findViewById(R.id.account_name_header);
        headerText.setText(context.getString(R.string.marketing_setting_header));
        headerText.setBackgroundColor(BankingUtils.getSectionHeaderColor());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The same id for every position keeps all rows of this section under one header.
        return 6006006;
    }

    @Override
    public int getCount() {
        return campaignItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.campaignItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.push_campaign_list_cell, null);
        }
        TextView txtTitle = (TextView) convertView.findViewById(R.id.event_type_text);

        txtTitle.setText(campaignItems.get(position).getTitle());

        Switch toggleSwitch = (Switch) convertView.findViewById(R.id.channel_switch);

        // setChecked runs before this item is attached as listener, so a recycled view still
        // carries the listener from its earlier bind while its state is set.
        toggleSwitch.setChecked(campaignItems.get(position).isEnabled());
        // Each bind re-attaches the item for this position, replacing the listener left on a
        // recycled view.
        toggleSwitch
                .setOnCheckedChangeListener(campaignItems.get(position));

        return convertView;
    }
}
