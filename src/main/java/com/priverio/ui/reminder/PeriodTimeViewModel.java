/*
 * Holds one period unit for the reminder period selector, along with three shortcut quantities and
 * the plural unit used to label those shortcuts. Instances are built by ReminderLauncherHelpers
 * and grouped into a PeriodSelectorViewModel. All fields are set once in a constructor and only
 * read afterwards through getters.
 */
package com.priverio.ui.reminder;

import java.io.Serializable;

/**
 * ViewModel used for each period (Day week month etc ...) It groups the default value and the 3
 * fast Access. If there is no shortcuts PeriodUnitPlural it will take the default one.
 */
public class PeriodTimeViewModel implements Serializable {

    private DefaultPeriodUnitPlural mDefaultPeriodUnitPlural;
    private PeriodUnitPlural mShortcutsPeriodUnitPlural;

    /**
     * The three shortcut quantities, in the order they are offered, for example 1, 3 and 6 months;
     * no range or ordering is checked.
     */
    private int mFirstShortCut;
    private int mSecondShortCut;
    private int mThirdShortCut;

    public PeriodTimeViewModel(final DefaultPeriodUnitPlural defaultPeriodUnitPlural, int firstShortcut, int secondShortcut, int thirdShortcut) {
        // Passes the default unit in as the shortcut unit, so the shortcuts are labelled exactly
        // like the default period. This compiles only because DefaultPeriodUnitPlural is a
        // PeriodUnitPlural.
        this(defaultPeriodUnitPlural, defaultPeriodUnitPlural, firstShortcut, secondShortcut, thirdShortcut);
    }

    public PeriodTimeViewModel(final DefaultPeriodUnitPlural defaultPeriodUnitPlural, final PeriodUnitPlural shortcutsPeriodUnitPlural, int firstShortcut, int secondShortcut, int thirdShortcut) {
        mDefaultPeriodUnitPlural = defaultPeriodUnitPlural;
        mShortcutsPeriodUnitPlural = shortcutsPeriodUnitPlural;
        mFirstShortCut = firstShortcut;
        mSecondShortCut = secondShortcut;
        mThirdShortCut = thirdShortcut;
    }

    public int getFirstShortCut() {
        return mFirstShortCut;
    }

    public int getSecondShortCut() {
        return mSecondShortCut;
    }

    public PeriodUnitPlural getShortcutsPeriodUnitPlural() {
        return mShortcutsPeriodUnitPlural;
    }

    public int getThirdShortCut() {
        return mThirdShortCut;
    }

    /**
     * Returns the default unit even though the getter name differs from the field name.
     */
    public DefaultPeriodUnitPlural getTimeUnitPlural() {
        return mDefaultPeriodUnitPlural;
    }
}
