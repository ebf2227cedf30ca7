// Stand-in for MiSnapAnalyzerResult of the MiSnap check-capture SDK (com.miteksystems.misnap, a
// vendor SDK no public registry serves): the outcome of analysing one frame (which checks passed,
// the document corners, an error code). It is posted on the EventBus for the capture screen.
package com.miteksystems.misnap.analyzer;

import java.util.EnumMap;
import java.util.Map;

public class MiSnapAnalyzerResult {
    public enum FrameChecks {
        GLARE,
        LOW_CONTRAST,
        BUSY_BACKGROUND,
        MAX_SKEW_ANGLE,
        ROTATION_ANGLE,
        BAD_ORIENTATION,
        HORIZONTAL_MINFILL,
        MIN_PADDING,
        MAX_BRIGHTNESS,
        MIN_BRIGHTNESS,
        WRONG_DOCUMENT,
        SHARPNESS,
        FOUR_CORNER_CONFIDENCE
    }

    private final Map<FrameChecks, Boolean> checks = new EnumMap<>(FrameChecks.class);
    private int[][] fourCorners;
    private int errorCode;

    /** @param failedChecks the checks that failed; all others count as passed. */
    public MiSnapAnalyzerResult(int[][] fourCorners, FrameChecks... failedChecks) {
        this.fourCorners = fourCorners;
        for (FrameChecks check : FrameChecks.values()) {
            checks.put(check, Boolean.TRUE);
        }
        for (FrameChecks failed : failedChecks) {
            checks.put(failed, Boolean.FALSE);
        }
        errorCode = failedChecks.length == 0 ? 0 : 1;
    }

    /** True when every check passed and no error code is set. */
    public boolean analyzeSucceeded() {
        return errorCode == 0 && !checks.containsValue(Boolean.FALSE);
    }

    /** Sets the error code; any value other than 0 makes the frame count as not succeeded. */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean getCheckPassed(FrameChecks check) {
        return Boolean.TRUE.equals(checks.get(check));
    }

    /** The four document corners as {x, y} pairs, clockwise from top left. */
    public int[][] getFourCorners() {
        return fourCorners;
    }

    void setFourCorners(int[][] fourCorners) {
        this.fourCorners = fourCorners;
    }
}
