/*
 * Backs the navigation drawer list, with one row per BaseNavigationItem, sticky section headers
 * and a fast-scroll section index. The constructor collects distinct section ids into
 * sectionTitles. Header ids, section numbers and section start positions are all indexes into that
 * list. getView draws the label, icon and optional badge, and highlights the row whose id matches
 * selectedDestination. A row only shows a new selectedDestination once it is redrawn. All colors
 * are resolved once, in the constructor.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.sso.BankingUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends ArrayAdapter<BaseNavigationItem> implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, SectionIndexer {

    public List<BaseNavigationItem> items;
    public LayoutInflater inflater;
    public Context context;
    public int themeColor;
    /**
     * Distinct section ids in first-seen order, taken only from items whose flag is not 1.
     */
    public final ArrayList<String> sectionTitles;
    public int transparentColor;
    public int titleColor;
    public int selectedBackground;
    public int whiteColor, blackColor;
    public String themeName;
    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView badge;
    }

    public NavigationAdapter(Context context, int resource, int textViewResourceId,List<BaseNavigationItem> objects) {
        super(context, resource, textViewResourceId, objects);
        this.sectionTitles = new ArrayList<>();
        this.items = objects;
        this.context = context;
        this.inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A section id is still added if even one of its items has a flag other than 1.
        for (BaseNavigationItem item : this.items) {
            if (item.section.bottomNavFlag != 1) {
                if (!sectionTitles.contains(item.section.id)) {
                    sectionTitles.add(item.section.id);
                }
            }
        }
        this.whiteColor = AppUtils.getColor(R.color.white);
        this.blackColor = AppUtils.getColor(R.color.black);
        // Upper-cased so that getView can look for "DARK" without regard to case.
        this.themeName = this.context.getResources().getString(R.string.gradient_theme).toUpperCase();
        this.themeColor = BankingUtils.getPrimaryColor();
        this.transparentColor = AppUtils.getColor(R.color.transparent);
        this.titleColor = AppUtils.getColor(R.color.navigation_item_title);
        final float r=Color.red(themeColor);
        final float g=Color.green(themeColor);
        final float b=Color.blue(themeColor);
        // lighten the theme color by blending 25% towards white
        int rr=(int)PreferenceUtils.lerp((float)r, (float)255,0.25f);
        int rg=(int)PreferenceUtils.lerp((float)g, (float)255,0.25f);
        int rb=(int)PreferenceUtils.lerp((float)b, (float)255,0.25f);

        // The selected-row background keeps the theme color's alpha and uses the lightened
        // channels.
        this.selectedBackground=Color.argb(Color.alpha(themeColor),rr,rg,rb);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final BaseNavigationItem item = getItem(position);
        View header;
        // An empty section label gives a plain divider instead of a titled header.
        if(TextUtils.isEmpty(item.section.label.getString())){
            header = inflater.inflate(R.layout.list_view_item_divider, null);
        } else {
            header = inflater.inflate(R.layout.navigation_list_header, null);
            TextView headerTextView = (TextView) header.findViewById(R.id.navigation_header_info);
            headerTextView.setText(item.section.label.getString());
            headerTextView.setBackgroundColor(BankingUtils.getSectionHeaderColor());
            header.setVisibility(View.VISIBLE);
        }
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        final BaseNavigationItem item = getItem(position);
        // Items with the same section id get the same header id, which groups them under one
        // sticky header. An id missing from sectionTitles gives -1.
        return sectionTitles.indexOf(item.section.id);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int position = 0;
        // Out-of-range indexes are clamped; for example, with two sections an index of 5 becomes
        // 1. The result is the first item whose section id matches ignoring case, or 0 if none
        // does.
        if (sectionIndex >= sectionTitles.size()) {
            sectionIndex = sectionTitles.size() - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        for (int i = 0; i < items.size(); i++) {
            final BaseNavigationItem item = items.get(i);
            if (sectionTitles.get(sectionIndex).equalsIgnoreCase(item.section.id)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Clamps the list position to the item count.
        if (position >= getCount()) {
            position = getCount() - 1;
        } else if (position < 0) {
            position = 0;
        }

        final BaseNavigationItem item = getItem(position);
        // Returns -1 when this item's section id was never recorded.
        return sectionTitles.indexOf(item.section.id);
    }

    @Override
    public Object[] getSections() {
        // The order here matches the indexes used by getPositionForSection and
        // getSectionForPosition.
        return sectionTitles.toArray(new String[sectionTitles.size()]);
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        View view;
        ViewHolder viewHolder;

        // New rows are inflated and their child views cached in a ViewHolder under a keyed tag.
        // Recycled rows reuse that holder.
        if(null==convertView){
            viewHolder= new ViewHolder();
            view = inflater.inflate(R.layout.navigation_drawer_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.navigation_item_icon);
            viewHolder.label= (TextView) view.findViewById(R.id.navigation_item_name);
            viewHolder.badge = (TextView) view.findViewById(R.id.nav_counter);
            view.setTag(R.integer.navigation_item_holder_key,viewHolder);
        }else{
            view =convertView;
            viewHolder =(ViewHolder) view.getTag(R.integer.navigation_item_holder_key);
        }

        // Every visible property is set again on each call, because a recycled row still shows the
        // previous item's label, badge, colors and background.
        final BaseNavigationItem item = getItem(position);
        String labelText = item.getDefaultLabel();
        viewHolder.label.setText(labelText);
        viewHolder.label.setContentDescription(labelText);
        viewHolder.icon.setImageDrawable(item.getIcon());
        // Only a positive count shows the badge. Otherwise it is set to GONE, so it takes no
        // space.
        if (item.badgeCount > 0) {
            int badgeCount = item.badgeCount;
            String countText = Integer.toString(badgeCount);
            int badgeBackground = item.badgeBackground;
            viewHolder.badge.setText(countText);
            viewHolder.badge.setContentDescription(countText);
            viewHolder.badge.setBackground(getContext().getDrawable(badgeBackground));
            viewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badge.setVisibility(View.GONE);
        }

        // Case-insensitive match against the selected destination's title. A null title, as on
        // DYNAMIC, never matches.
        if(item.getId().equalsIgnoreCase(selectedDestination.title)) {
            view.setBackgroundColor(selectedBackground);
            // On the highlighted row, DARK themes get white label text and other themes get black.
            if(this.themeName.contains("DARK")) {
                viewHolder.label.setTextColor(this.whiteColor);
                viewHolder.icon.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                viewHolder.label.setTextColor(this.blackColor);
                viewHolder.icon.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            view.setBackgroundColor(this.transparentColor);
            // Unselected icons are tinted with the theme color, except when the theme color is
            // white; then black is used.
            if(this.themeColor == this.whiteColor) {
                viewHolder.icon.setColorFilter(blackColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                viewHolder.icon.setColorFilter(this.themeColor, PorterDuff.Mode.SRC_ATOP);
            }
            viewHolder.label.setTextColor(titleColor);
        }
        // The item goes in the plain tag slot, which is separate from the keyed slot holding the
        // ViewHolder.
        view.setTag(item);
        return view;
    }

    /**
     * The row that getView highlights; it defaults to ACCOUNTS.
     */
    public NavigationManager.NavigationDestination selectedDestination = NavigationManager.NavigationDestination.ACCOUNTS;
}
