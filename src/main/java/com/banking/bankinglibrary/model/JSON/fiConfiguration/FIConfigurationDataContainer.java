/*
 * Root Gson model of the FI configuration JSON, bundling credential, FI, login image, demo,
 * apigee, page and risk sections. Navigation is handled apart from these: intercept reads the raw
 * "navigation" element and deserializes it into one of two models, chosen by
 * AppUtils.isUiRefreshEnabled(). postDeSerialization then walks whichever model that flag selects
 * and fills in the FI email and phone from public "mailto" and "tel" links, keeping values that
 * are already set. Both methods must see the same flag value, or the walk reads the model
 * intercept left at its default.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import android.net.Uri;

import app.banking.helpers2.AppUtils;
import app.navigation.NavigationMenuHelper;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationLink;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationSection;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationUIRefresh;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.item.PublicItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.Gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both post-conversion hooks: intercept receives the raw JSON and postDeSerialization
 * adjusts the converted data.
 */
public class FIConfigurationDataContainer extends BaseDataContainer implements PostConversionAdapterFactory.IPostConvertible, PostConversionAdapterFactory.Interceptor {

    @SerializedName("credential")
    private CredentialConfiguration credential = new CredentialConfiguration();

    @SerializedName("fi")
    private FISpecificConfiguration fi = new FISpecificConfiguration();

    @SerializedName("login")
    private UnSecureLoginImageConfiguration login = new UnSecureLoginImageConfiguration();

    @SerializedName("demo")
    private DemoConfiguration demo = new DemoConfiguration();

    @SerializedName("apigee")
    private ApigeeConfig apigee = new ApigeeConfig();

    /**
     * Holds every page entry; getLoginPageConfiguration picks one of them by page type.
     */
    @SerializedName("pages")
    private List<LoginPageConfiguration> loginPageConfigurationList = new ArrayList<>();

    @SerializedName("ibmTrusteer")
    private TasConfiguration tas = new TasConfiguration();

    /**
     * The navigation configuration.
     */
    private NavigationConfiguration mNavigationConfiguration = new NavigationConfiguration();
    /**
     * Filled by intercept only when UI refresh is enabled; otherwise it keeps this default
     * instance, and mNavigationConfiguration is used instead.
     */
    private NavigationUIRefresh mNavigationUIRefresh = new NavigationUIRefresh();

    /**
     * Instantiates a new Fi configuration data container.
     */
    public FIConfigurationDataContainer() {
    }

    /**
     * Gets apigee configuration.
     *
     * @return the apigee configuration
     */
    public ApigeeConfig getApigeeConfiguration() {
        return apigee;
    }

    /**
     * Gets credential.
     *
     * @return the credential
     */
    public CredentialConfiguration getCredential() {
        return credential;
    }

    public DemoConfiguration getDemoConfiguration() {
        return demo;
    }

    /**
     * Gets fi.
     *
     * @return the fi
     */
    public FISpecificConfiguration getFi() {
        return fi;
    }

    /**
     * Gets login image.
     *
     * @return the login image
     */
    public UnSecureLoginImageConfiguration getLoginImage() {
        return login;
    }

    /**
     * Returns the first entry whose page type equals LoginPageConfiguration's TYPE_OF_PAGE, so
     * later duplicates of that type are ignored.
     */
    public LoginPageConfiguration getLoginPageConfiguration(){

        for(LoginPageConfiguration loginPageConfiguration : loginPageConfigurationList) {
            if(loginPageConfiguration.getPageType().equals(LoginPageConfiguration.Companion.getTYPE_OF_PAGE())){
                return loginPageConfiguration;
            }
        }
        // Reached when the list is empty or no entry matches, so callers must handle null.
        return null;
    }

    /**
     * Gets navigation configuration.
     *
     * @return the navigation configuration
     */
    public NavigationConfiguration getNavigationConfiguration() {
        return mNavigationConfiguration;
    }


    /**
     * Gets navigation UI refresh configuration.
     *
     * @return the navigation UI refresh configuration
     */
    public NavigationUIRefresh getNavigationUIRefresh() {
        return mNavigationUIRefresh;
    }

    /**
     * Gets ibm tas configuration.
     *
     * @return the ibm tas configuration
     */
    public TasConfiguration getTas() {
        return tas;
    }

    /**
     * Sets the navigation configuration.
     *
     * @param navigationConfiguration The navigation configuration.
     */
    public void setNavigationConfiguration(NavigationConfiguration navigationConfiguration) {
        // Called from intercept on the legacy path; the value replaces the default instance that
        // postDeSerialization would otherwise iterate.
        mNavigationConfiguration = navigationConfiguration;
    }


    /**
     * Sets the navigation UI refresh configuration.
     *
     * @param navigationUIRefresh The navigation UI refresh configuration.
     */
    public void setNavigationUIRefresh(NavigationUIRefresh navigationUIRefresh) {
        mNavigationUIRefresh = navigationUIRefresh;
    }

    /**
     * Deserializes the navigation section into the model matching the current UI mode.
     */
    @Override
    public <T> void intercept(T t, JsonElement jsonObject) {

        // Default parser for the legacy navigation model, registered with the post-conversion
        // factory so nested IPostConvertible types get their own hooks.
        GsonBuilder gsonBuilder = new GsonBuilder();
        PostConversionAdapterFactory postConverter = new PostConversionAdapterFactory();
        gsonBuilder.registerTypeAdapterFactory(postConverter);
        Gson gson = gsonBuilder.create();

        // Requires the element to be a JSON object, because getAsJsonObject throws
        // IllegalStateException otherwise; a missing key leaves both navigation models at their
        // defaults.
        if (jsonObject.getAsJsonObject().has("navigation")) {
            JsonElement navigationObject = jsonObject.getAsJsonObject().get("navigation");
            if (navigationObject != null) {
                // An explicit JSON null is skipped, so the default navigation instance stays in
                // place rather than being replaced by null.
                if (!(navigationObject instanceof JsonNull)) {
                    // Re-serializes the subtree to a string so that a different Gson instance,
                    // with its own adapters, can parse it.
                    String navigationJsonObject = navigationObject.toString();
                    // The same flag is checked in postDeSerialization; only one of the two
                    // navigation fields is ever replaced here.
                    if (AppUtils.isUiRefreshEnabled()) {
                        // A fresh builder is needed because the refresh model holds polymorphic
                        // Item and Widget lists that only the runtime type adapter factories can
                        // resolve to their subclasses.
                        gsonBuilder = new GsonBuilder();
                        RuntimeTypeAdapterFactory<Item> itemAdapterFactory = NavigationMenuHelper.itemAdapterFactory();
                        gsonBuilder.registerTypeAdapterFactory(itemAdapterFactory);
                        RuntimeTypeAdapterFactory<Widget> widgetAdapterFactory = NavigationMenuHelper.widgetAdapterFactory();
                        gsonBuilder.registerTypeAdapterFactory(widgetAdapterFactory);
                        // A new post-conversion factory is registered as well, so nested
                        // convertible types still get their post-deserialization hook with this
                        // builder.
                        postConverter = new PostConversionAdapterFactory();
                        gsonBuilder.registerTypeAdapterFactory(postConverter);

                        // The cast below assumes t is this container type; any other type throws
                        // ClassCastException.
                        NavigationUIRefresh navUIRefreshConfiguration = gsonBuilder.create().fromJson(navigationJsonObject, new TypeToken<NavigationUIRefresh>() {
                        }.getType());
                        ((FIConfigurationDataContainer) t).setNavigationUIRefresh(navUIRefreshConfiguration);
                    } else {
                        // Legacy path, using the default Gson built above; it also assumes t is
                        // this container.
                        NavigationConfiguration navigationList = gson.fromJson(navigationJsonObject, new TypeToken<NavigationConfiguration>() {
                        }.getType());
                        ((FIConfigurationDataContainer) t).setNavigationConfiguration(navigationList);
                    }
                }
            }
        }

    }

    /**
     * Performs the post deserialization performed as a step prior to interacting with the data.
     */
    @Override
    public void postDeSerialization() {
        NavigationLink link;

        // Must match the branch intercept took; if the flag changed in between, the loop walks a
        // default navigation model.
        if (AppUtils.isUiRefreshEnabled()) {
            // Only PublicItem entries can provide contact details; other item subclasses are
            // skipped.
            for (Item item : mNavigationUIRefresh.getItems()) {
                if (item instanceof PublicItem) {
                    PublicItem publicItem = (PublicItem) item;
                    // get phone or email if available in navigation json
                    Uri uri = AppUtils.parseUri(publicItem.getUrl());
                    // The scheme is compared case-insensitively, so "MAILTO:" matches too. An
                    // address that is already valid is kept, so only the first mailto item fills
                    // an empty one.
                    if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                        FISpecificConfiguration.Email email = fi.getEmail();
                        if (!email.isValid()) {
                            email.setLabel(publicItem.getLabel());
                            email.setAddress(uri.getSchemeSpecificPart());
                        }
                    } else if ("tel".equalsIgnoreCase(uri.getScheme())) {
                        // Same rule as email: a phone is filled only while empty, so the first tel
                        // item wins.
                        FISpecificConfiguration.Phone phone = fi.getPhone();
                        if (!phone.isValid()) {
                            phone.setLabel(publicItem.getLabel());
                            phone.setPhoneNumber(uri.getSchemeSpecificPart());
                        }
                    }
                }
            }
        } else {
            // Legacy path: sections are walked in order, and so are the links inside each one.
            for (NavigationSection section : mNavigationConfiguration.getNavigationSections()) {
                for (NavigationLink publicLink : section.getLinks()) {
                    // Null links can occur in the list and are skipped.
                    if (publicLink != null) {
                        link = publicLink;
                        // Only links whose type equals "Public", ignoring case, are checked for
                        // mailto or tel URIs.
                        if (link.getType().equalsIgnoreCase("Public")) {
                            // get phone or email if available in navigation json
                            if ("mailto".equalsIgnoreCase(link.getUri().getScheme())) {
                                FISpecificConfiguration.Email email = fi.getEmail();
                                if (!email.isValid()) {
                                    email.setLabel(link.getLabel());
                                    email.setAddress(link.getUri().getSchemeSpecificPart());
                                }
                            } else if ("tel".equalsIgnoreCase(link.getUri().getScheme())) {
                                FISpecificConfiguration.Phone phone = fi.getPhone();
                                if (!phone.isValid()) {
                                    phone.setLabel(link.getLabel());
                                    phone.setPhoneNumber(link.getUri().getSchemeSpecificPart());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
