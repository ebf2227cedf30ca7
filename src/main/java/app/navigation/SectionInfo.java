/*
 * Section id, label and bottom-navigation flag for an item. addSections sets the flag to 1 for
 * bottom slots and 2 otherwise.
 */
package app.navigation;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

public class SectionInfo {
    public int bottomNavFlag;
    public String id;
    public LocalizationLabel label = new LocalizationLabel();

    public SectionInfo(String id, LocalizationLabel label, int bottomNavFlag) {
        this.id = id;
        this.label = label;
        this.bottomNavFlag = bottomNavFlag;
    }

}
