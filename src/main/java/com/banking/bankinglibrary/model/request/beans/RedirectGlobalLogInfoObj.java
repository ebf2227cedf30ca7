/*
 * Describes one redirect or quick-link log event as an XML event element. The no-argument
 * constructor fills the fixed fields: event id, feature name, clicked action, success true, and a
 * locale from a string resource. The two-argument constructor chains to it, then adds the URL and
 * app version. Link name and landing page are left for callers to set through the setters.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "event", strict = false)
public class RedirectGlobalLogInfoObj extends BaseInfoObj {
	/**
	 * These defaults are copied into each instance by the constructor. Because they are public,
	 * static and not final, changing them affects only instances built afterwards. ACTION_EXPIRED
	 * is never applied by a constructor; callers switch to it with setAction.
	 */
	public static String EVENT_ID = "redirect";
	public static String FEATURE_NAME = "Quick Linking";
	public static String ACTION_CLICKED = "Clicked Link";
    public static String ACTION_EXPIRED = "Expired Link";

    /**
     * Every element in this class except message is declared required in the mapping.
     */
    @Element(name = "eventId")
    private String eventId;
    @Element(name = "featureName")
    private String featureName;
    @Element(name = "action")
    private String action;
    @Element(name = "linkName")
    private String linkName;
    @Element(name = "landingPage")
    private String landingPage;
    /**
     * Being a primitive boolean, it always writes a value; the constructor sets it to true.
     */
    @Element(name = "success")
    private boolean success;
    @Element(name = "message", required = false)
    private String message;
    @Element(name = "appVersion")
    private String appVersion;
    @Element(name = "locale")
    private String locale;
    @Element(name = "url")
    private String url;

    public RedirectGlobalLogInfoObj() {
        setRequestType(BaseRequestCreator.REQUEST_REDIRECT_GLOBAL_LOG);
        setEventId(EVENT_ID);
        setFeatureName(FEATURE_NAME);
        setAction(ACTION_CLICKED);
        setSuccess(true);
        setLoadingStatusMessageId(R.string.Please_wait);
        setLocale(AppUtils.getString(R.string.gl_supported_locale));
    }

    /**
     * Calls this() first so the defaults are in place before the URL and version are added.
     * setAction or setSuccess can still override them afterwards.
     */
    public RedirectGlobalLogInfoObj(String url, String versionName) {
        this();
        setUrl(url);
        setAppVersion(versionName);

    }

    public String getAction() {
        return action;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLocale() {
        return locale;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
