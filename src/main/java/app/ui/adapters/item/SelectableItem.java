package app.ui.adapters.item;

/**
 * A list entry that can be checked, edited, expanded, hidden, removed or selected, with a title,
 * subtitle, category, type and an arbitrary payload.
 */
public interface SelectableItem {
    String getTitle();

    String getSubtitle();

    Object getPayload();

    String getCategory();

    int getType();

    void setChecked(boolean z);

    void setEditable(boolean z);

    void setExpanded(boolean z);

    void setHidden(boolean z);

    void setRemovable(boolean z);

    void setSelected(boolean z);

    boolean isChecked();

    boolean isEditable();

    boolean isEnabled();

    boolean isExpanded();

    boolean isHidden();

    /**
     * Approval rows keep the "approve" choice in their hidden flag; callers ask for it under
     * this name too.
     */
    default boolean isRemovable() {
        return isHidden();
    }

    boolean isSelectable();

    boolean matches(Object obj);

    long getTimestamp();
}
