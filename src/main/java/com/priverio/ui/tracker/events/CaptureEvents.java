/*
 * Lists the capture screen's analytics events. Each constant carries the event name that
 * getEventName reports, and all of them share the feature "capture". getDomainName passes the
 * constant itself to DomainNameBuilder to form its domain name.
 */
package com.priverio.ui.tracker.events;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.DomainNameBuilder;

public enum CaptureEvents implements AnalyticsEvent {
    /**
     * The string, not the constant name, is what gets reported: ADD_SECTION sends
     * "section-addition" and CAPTURE_DONE sends "done", so renaming a constant leaves recorded
     * names unchanged.
     */
    SELECT("select"), OPEN_GALLERY("open-gallery"), CLOSE_CAPTURE("close-capture"), CLOSE_PREVIEW("close-preview"), USE_PREVIEW_IMAGE("use-preview-image"), CROP_IMAGE("crop-image"), DELETE_CAPTURE_PREVIEW("delete-capture-preview"), SWITCH_TO_MANUAL_MODE("switch-to-manual-mode"), SWITCH_TO_AUTO_CAPTURE_MODE("switch-to-auto-mode"), CLOSE_TIPS("close-tips"), ADD_SECTION("section-addition"), MANUAL_CAPTURE("manual-image-capture"), AUTO_CAPTURE("auto-image-capture"), LOAD("load"), SHOW_TIPS("show-tips"), FLASH_ON("flash-toggle-on"), FLASH_OFF("flash-toggle-off"), FLASH_AUTO("flash-toggle-auto"), CAPTURE_DONE("done"),ONBOARDING_SHOW("onboarding-show"),ONBOARDING_DISMISS("onboarding-dismiss"),ONBOARDING_PROCEED("onboarding-proceed");

    private static final String FEATURE = "capture";
    private String eventName = null;

    private CaptureEvents(String event) {
        eventName = event;
    }

    @Override
    public String getDomainName() {
        return new DomainNameBuilder(this).build();
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public String getFeature() {
        return FEATURE;
    }
}
