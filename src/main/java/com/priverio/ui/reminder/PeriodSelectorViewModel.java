/*
 * Serializable holder that pairs an optional preset period with the list of selectable units, and
 * reaches the fragment through its arguments bundle.
 */
package com.priverio.ui.reminder;

import java.io.Serializable;
import java.util.List;

public class PeriodSelectorViewModel implements Serializable {

    private PeriodDurationValue mPeriodDuration;
    /**
     * List order sets the spinner positions. The first entry supplies the starting value when
     * there is no preset.
     */
    private List<PeriodTimeViewModel> mPeriodTimeViewModels;

    public PeriodSelectorViewModel(PeriodDurationValue periodDuration, List<PeriodTimeViewModel> periodTimeViewModels) {
        this.mPeriodDuration = periodDuration;
        this.mPeriodTimeViewModels = periodTimeViewModels;
    }

    public PeriodDurationValue getPeriodDuration() {
        return mPeriodDuration;
    }

    public List<PeriodTimeViewModel> getPeriodTimeViewModels() {
        return mPeriodTimeViewModels;
    }
}
