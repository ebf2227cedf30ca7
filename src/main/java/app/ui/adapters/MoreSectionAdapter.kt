/*
 * Binds the More page's expandable sections. Each group becomes a header row, and each of its
 * children becomes an item row that opens navigation through ItemClickListener. Header binding
 * chooses one of three looks from the group. A titled, non-empty group shows its title, an
 * optional icon and the expand arrow. An untitled, non-empty group after the first shows only a
 * divider. Anything else is hidden. Icons appear only when the configured more-icon position
 * allows them for that row kind. They are tinted with the primary color, or black when the primary
 * color is white. Every view reference is nullable and is updated through ?., so a view absent
 * from the layout is skipped.
 */
package app.ui.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers2.AppUtils
import app.list.group.ExpandableGroup
import app.list.holder.ClickableViewHolder
import app.list.holder.SimpleViewHolder
import app.navigation.NavigationMenuHelper
import app.sso.BankingUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import j.e.j.h.expandable.ExpandableAdapter

class MoreSectionAdapter(groups: List<ExpandableGroup<*>>, singleOpen: Boolean) : ExpandableAdapter<ClickableViewHolder, SimpleViewHolder>(groups, singleOpen) {

    /**
     * Requires a SectionItemHolder and a non-null group whose items are Item objects; otherwise
     * the casts throw.
     */
    override fun onBindChildViewHolder(holder: SimpleViewHolder, groupPosition: Int,
                                       group: ExpandableGroup<*>?, childPosition: Int) {
        val itemHolder = holder as SectionItemHolder
        val item = group?.items?.get(childPosition) as Item
        itemHolder.titleText?.apply {
            text = item.fetchLabel()
            contentDescription = item.fetchLabel()
            setTextColor(AppUtils.getColor(R.color.more_page_text_color))
        }

        itemHolder.iconView?.apply {

            // The icon shows only when the item has one and the icon position is ALL or ITEM. It
            // is tinted black when the primary color equals white, and with the primary color
            // otherwise.
            if (item.fetchIcon() != null
                    && (NavigationMenuHelper.getMoreIconPosition() == NavigationListWidget.IconPosition.ALL
                    || NavigationMenuHelper.getMoreIconPosition() == NavigationListWidget.IconPosition.ITEM)) {
                visibility = View.VISIBLE
                setImageDrawable(item.fetchIcon())
                contentDescription = item.fetchLabel()
                if (BankingUtils.getPrimaryColor() == AppUtils.getColor(R.color.white)) {
                    setColorFilter(AppUtils.getColor(R.color.black))
                } else {
                    setColorFilter(BankingUtils.getPrimaryColor())
                }
            } else {
                visibility = View.GONE
            }
        }

        // A new listener is set on every bind, so a recycled row opens the item it currently
        // shows.
        itemHolder.itemView.setOnClickListener(ItemClickListener(itemHolder, item))

        itemHolder.badgeText?.apply {
            // The badge appears only for a positive counter; zero or a negative value hides it.
            // The number text is always hidden.
            if (item.notificationCounter > 0) {
                text = item.notificationCounter.toString()
                contentDescription = item.notificationCounter.toString()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        itemHolder.numberText?.apply {
            visibility = View.GONE
        }
    }

    override fun onBindGroupViewHolder(holder: ClickableViewHolder, groupPosition: Int,
                                       group: ExpandableGroup<*>?) {
        val sectionHeaderHolder = holder as SectionHeaderHolder
        // True for the first group. Otherwise it holds whether the group before this one, looked
        // up through expandableList, has an empty title, which decides whether a titled header
        // shows its divider.
        var previousEmpty = true
        if (groupPosition > 0) {
            previousEmpty = TextUtils.isEmpty(expandableList.getGroupAt(expandableList.getListPosition(groupPosition - 1)).title)
        }
        // Default divider is the smallest dimension thick, with large margins above and below. A
        // titled header that follows an empty one reuses this same object with a very small bottom
        // margin.
        val divideParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        divideParams.height = AppUtils.getDimension(R.dimen.margin_padding_smallest).toInt()
        divideParams.setMargins(0, AppUtils.getDimension(R.dimen.margin_padding_large).toInt(), 0, AppUtils.getDimension(R.dimen.margin_padding_large).toInt())
        sectionHeaderHolder.dividerView?.apply { layoutParams = divideParams }

        val headerLayout = sectionHeaderHolder.headerLayout

        val titleText = sectionHeaderHolder.titleText
        val iconImage = sectionHeaderHolder.iconImage

        val expandCollapseImage = sectionHeaderHolder.expandCollapseImage
        // Reset to non-clickable first because holders are recycled; only the titled branch turns
        // clicking back on.
        headerLayout?.apply {
            isClickable = false
        }

        // Titled, non-empty group gets the full header. For example, with groups [untitled,
        // Accounts, Settings], Accounts follows an empty title so its divider shows, while
        // Settings follows a titled group so its divider is hidden.
        if (group != null
                && group.itemCount > 0
                && !TextUtils.isEmpty(group.title)) {
            headerLayout?.apply {
                visibility = View.VISIBLE
            }
            headerLayout?.apply {
                isClickable = true
            }
            titleText?.apply {
                visibility = View.VISIBLE
            }
            titleText?.apply {
                text = group.title
            }
            titleText?.contentDescription = group.title
            titleText?.setTextColor(AppUtils.getColor(R.color.more_page_text_color))
            // Group icons need ALL or MENU_GROUP, the header counterpart of the item check, and
            // follow the same white-to-black tint rule.
            if (group.icon != null
                    && (NavigationMenuHelper.getMoreIconPosition() == NavigationListWidget.IconPosition.ALL
                    || NavigationMenuHelper.getMoreIconPosition() == NavigationListWidget.IconPosition.MENU_GROUP)) {
                iconImage?.apply {
                    visibility = View.VISIBLE
                }
                iconImage?.apply {
                    setImageDrawable(group.icon)
                }
                if (BankingUtils.getPrimaryColor() == AppUtils.getColor(R.color.white)) {
                    iconImage?.apply {
                        setColorFilter(AppUtils.getColor(R.color.black))
                    }
                } else {
                    iconImage?.apply {
                        setColorFilter(BankingUtils.getPrimaryColor())
                    }
                }
            } else {
                iconImage?.apply {
                    visibility = View.GONE
                }
            }
            expandCollapseImage?.apply {
                visibility = View.VISIBLE
            }
            // Also true at position 0, so a titled first group shows its divider.
            if (previousEmpty) {
                divideParams.setMargins(0, AppUtils.getDimension(R.dimen.margin_padding_large).toInt(), 0, AppUtils.getDimension(R.dimen.margin_padding_very_small).toInt())
                sectionHeaderHolder.dividerView?.apply { layoutParams = divideParams }
                sectionHeaderHolder.dividerView?.apply { visibility = View.VISIBLE }
            } else {
                sectionHeaderHolder.dividerView?.apply { visibility = View.GONE }
            }
        } else if (group != null
                && group.itemCount > 0
                && TextUtils.isEmpty(group.title)) {
            //Add divider if the row is empty.
            if (groupPosition == 0) {
                // Hide first divider if the row is empty.
                headerLayout?.apply {
                    visibility = View.GONE

                }
                titleText?.apply {
                    visibility = View.GONE

                }
                iconImage?.apply {
                    visibility = View.GONE
                }
                expandCollapseImage?.apply {
                    visibility = View.GONE
                }
                sectionHeaderHolder.dividerView?.apply { visibility = View.GONE }
            } else {
                // Later untitled groups keep the header layout visible but non-clickable, showing
                // only the divider, so they act as a separator between sections.
                headerLayout?.apply {
                    visibility = View.VISIBLE
                }
                titleText?.apply {
                    visibility = View.GONE
                }
                iconImage?.apply {
                    visibility = View.GONE
                }
                expandCollapseImage?.apply {
                    visibility = View.GONE
                }
                sectionHeaderHolder.dividerView?.apply { visibility = View.VISIBLE }
                headerLayout?.apply {
                    isClickable = false
                }
            }
        } else {
            // A null group or one with no items has its whole header hidden, whatever its title.
            headerLayout?.apply {
                visibility = View.GONE

            }
            titleText?.apply {
                visibility = View.GONE

            }
            iconImage?.apply {
                visibility = View.GONE
            }
            expandCollapseImage?.apply {
                visibility = View.GONE
            }
            sectionHeaderHolder.dividerView?.apply { visibility = View.GONE }
        }
    }

    /**
     * viewType is ignored here and in onCreateGroupViewHolder, because each kind has a single
     * layout.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_section_item_row, parent, false)
        return SectionItemHolder(view)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_section_header, parent, false)
        return SectionHeaderHolder(view)
    }

    /**
     * Holds the header's views; each is nullable in case the inflated layout lacks that id.
     */
    class SectionHeaderHolder(itemView: View) : ClickableViewHolder(itemView) {
        val titleText: TextView? = itemView.findViewById(R.id.more_section_header)
        val headerLayout: LinearLayout? = itemView.findViewById(R.id.more_section_header_layout)
        val dividerView: View? = itemView.findViewById(R.id.section_divider)
        val iconImage: ImageView? = itemView.findViewById(R.id.more_section_header_icon)
        val expandCollapseImage: ImageView? = itemView.findViewById(R.id.section_expand_collapse_image)

        /**
         * Turns the expand arrow from 180 to 360 degrees over 300 ms, mirrored by onUnbind's 360
         * to 180. fillAfter keeps the end angle once the animation finishes. The animation is
         * assigned through setAnimation rather than started with startAnimation.
         */
        public override fun onBind() {

            val anim = RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            anim.duration = 300
            anim.fillAfter = true
            expandCollapseImage?.apply {
                animation = anim
            }
        }

        public override fun onUnbind() {
            val anim = RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            anim.duration = 300
            anim.fillAfter = true
            expandCollapseImage?.apply {
                animation = anim
            }

        }
    }

    /**
     * numberText is looked up, but the adapter's binding only ever hides it.
     */
    class SectionItemHolder(itemView: View) : SimpleViewHolder(itemView) {
        val titleText: TextView? = itemView.findViewById(R.id.more_section_item_title)
        val iconView: ImageView? = itemView.findViewById(R.id.more_section_icon)
        val numberText: TextView? = itemView.findViewById(R.id.more_section_item_number)
        val badgeText: TextView? = itemView.findViewById(R.id.more_section_badge)

    }

}
