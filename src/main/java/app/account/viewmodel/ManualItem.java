package app.account.viewmodel;

import billpay.confirmation.option.PaymentOptionInfo;

/**
 * Represents manual payment items.
 */
public class ManualItem implements PaymentOptionInfo {

    /**
     * The name.
     */
    public String name;

    /**
     * The subtitle.
     */
    public String subtitle;

    /**
     * Instantiates a new manual item.
     *
     * @param name The name of manual item to display.
     * @param subTitle The subtitle of manual item to display.
     * @param placeholderToken Unused placeholder token.
     */
    public ManualItem(String name, String subTitle, PlaceholderToken placeholderToken) {
        // The placeholder token is ignored.
        this.name = name;
        this.subtitle = subTitle;
    }

    /**
     * Gets the text to display for amount in list.
     * @return String text
     */
    @Override
    public String getAmountText() {
        // The subtitle is shown in the amount slot of the list.
        return subtitle;
    }

    /**
     * Gets the name of item to display.
     * @return String text
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets the text to display for date.
     * @return String text
     */
    @Override
    public String getDateText() {
        // Returns null, unlike FundingAccountItem which returns empty strings for unused fields.
        return null;
    }

    /**
     * Gets the text to display for reference.
     * @return String text
     */
    @Override
    public String getReference() {
        return null;
    }

    /**
     * Returns whether item is selectable.
     * @return true if selectable.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Returns whether item is enabled.
     * @return true if enabled.
     */
    @Override
    public boolean isEnabled() {
        // Neither selectable nor enabled, so the item is display-only.
        return false;
    }

    /**
     * Category to divide list.
     * @return Empty category.
     */
    @Override
    public String getCategory() {
        return "";
    }
}
