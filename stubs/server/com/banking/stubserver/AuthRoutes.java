// Stands in for the bank's servers: start-up config, sign-in, MFA/OOB, customer, settings and messages routes of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Call;
import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static com.banking.stubserver.Bank.flag;
import static com.banking.stubserver.Bank.map;
import static com.banking.stubserver.Bank.maps;
import static com.banking.stubserver.Bank.str;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Requests 1023, 1028, 1013, 1006, 1025-1027, 1046-1049, 1022, 1018, 1044, 1057-1060, 1050/1074/1092, 1095/1096, 2024. */
final class AuthRoutes {
    private AuthRoutes() {}

    /** MFA state handle (sent back by the app in its state-handle header) -> user waiting for a code. */
    private static final Map<String, Map<String, Object>> pending = new ConcurrentHashMap<>();
    /** User -> one-time code sent to them and not yet used (keyed by the user itself: their state changes while it waits). */
    private static final Map<Map<String, Object>, String> codes = Collections.synchronizedMap(new IdentityHashMap<>());
    /** User -> when the code now waiting was sent (ms). */
    private static final Map<Map<String, Object>, Long> sentAt = Collections.synchronizedMap(new IdentityHashMap<>());
    /** User -> one-time codes of the sign-in now waiting for its second factor that failed: typed wrong, or sent again unanswered. */
    private static final Map<Map<String, Object>, Integer> failedCodes = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Consumer key given by 1028 -> its user, for the access token request (1013) that signs with it. */
    private static final Map<String, Map<String, Object>> consumers = new ConcurrentHashMap<>();

    static Map<String, Object> secureConfig(Bank bank, Call c) {
        Map<String, Object> config = map(bank.data, "secureConfig");
        if (c.user == null || !c.user.containsKey("navigation")) return config;
        Map<String, Object> m = new LinkedHashMap<>(config), nav = new LinkedHashMap<>(map(config, "navigation"));
        nav.putAll(map(c.user, "navigation"));
        m.put("navigation", nav);
        return m;
    }

    static void register(Routes r, Bank bank) {
        // A fresh start forgets the sign-in state of the users loaded before.
        pending.clear();
        codes.clear();
        sentAt.clear();
        failedCodes.clear();
        consumers.clear();
        // 1023: pre-login config (raw JSON kept by the app), and the login page image it names.
        r.add("GET", "unsecure_config_url", "unsecure/config/%1$s/%2$s", c -> Reply.json(map(bank.data, "unsecureConfig")));
        r.add("GET", "unsecure_config_url_v3", "unsecure/config/v3/%1$s/%2$s", c -> Reply.json(map(bank.data, "unsecureConfig")));
        r.add("GET", "epoxy_unsecure_config_and_login_page_url", "epoxy/unsecure/config/and/login/page", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("retail", map(bank.data, "unsecureConfig"));
            m.put("business", map(bank.data, "unsecureConfig"));
            return Reply.json(m);
        });
        r.add("GET", "login_image", "images/%1$s", c -> new Reply(200, "image/png", image(c.arg(0))));

        // 1028: client credentials; with a user name and password it is also the MFA check.
        r.add("POST", "client_credential", "client/credential/%1$s", c -> clientCredential(bank, c));
        // 1013: access token for user name + password. 1006: logout deletes it.
        r.add("POST", "retrieve_access_token", "retrieve/access/token/%1$s", c -> accessToken(bank, c));
        r.add("DELETE", "retrieve_access_token", "retrieve/access/token/%1$s", c -> {
            if (c.user != null) bank.closeSession(c.user);
            bank.lastUser = null;
            return Reply.ok();
        });
        // 1025 / 1059: MFA auth token (state of the second factor), by password or alternate credential.
        r.add("POST", "retrieve_auth_token_v5", "retrieve/auth/token/v5/%1$s", c -> authToken(bank, c));
        // 1027 / 1026: send a one-time code to a destination.
        r.add("POST", "retrieve_init_oob_v5", "retrieve/init/oob/v5/%1$s", c -> initOob(bank, c));
        // 1047-1049: high-risk transaction OOB (destinations, send code, verify code).
        r.add("GET", "get_oob_destinations", "get/oob/destinations/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("FICustomer").el("id", str(c.user, "ficustomerId")).el("fiId", c.arg(0)).open("destinations");
            // High-risk codes go to phones only (the app masks each destination as a phone number).
            destinations(x, c.user, false);
            // A user with a token can also give the security code it shows (protocol TOKEN).
            if (c.user.get("token") != null) {
                x.open("destination").el("idType", "TOKEN").el("protocol", "TOKEN").el("contactInfo", str(map(c.user, "token"), "serial")).el("activated", true).close();
            }
            return Reply.xml(x.close());
        });
        r.add("POST", "highrisk_transaction_init_oob_v5", "highrisk/transaction/init/oob/v5/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            sendCode(c.user);
            return Reply.xml(oobStatus("INITIATED", null)).header(BankServer.stateHeader, handleFor(c.user));
        });
        r.add("POST", "highrisk_transaction_verify_oob_v5", "highrisk/transaction/verify/oob/v5/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            // Polling carries no code: the user answered the text on their phone, which stands in as done once one was sent.
            boolean ok = code(c) == null ? codes.remove(c.user) != null : codeMatches(c.user, code(c));
            if (!ok) return Reply.error(401, "INVALID_CODE", "The code you entered is not correct.", "USER_ERROR");
            maps(c.user, "oobVerified").add(Map.of("id", c.arg(1)));
            return Reply.xml(oobStatus("ACCEPTED", null));
        });
        // 2024: verify a one-time code; one from the user's token (protocol TOKEN) is checked against the token. The
        // short-lived token handed back (with mfaStatus OK, the app's "accepted") is what the action it was asked for (a
        // decline) then carries.
        r.add("POST", "verify_oob", "verify/oob/%1$s", c -> {
            Map<String, Object> u = c.user;
            String code = c.x("oneTimePasscode");
            boolean token = "TOKEN".equals(c.x("protocol"));
            if (u == null || !(token ? u.get("token") != null && code != null && (code.equals(tokenCode(u, 0)) || code.equals(tokenCode(u, 1))) : codeMatches(u, code))) {
                return Reply.jsonError(401, "INVALID_CODE", "The code you entered is not correct.", "USER_ERROR");
            }
            String shortLived = "slt-" + UUID.randomUUID();
            maps(u, "oobVerified").add(Map.of("id", shortLived));
            return Reply.xml(new Xml("AuthToken").open("mfaInfo").el("mfaStatus", "OK").el("shortLivedMfaToken", shortLived).close());
        });

        // 1046: the signed-in customer.
        r.add("GET", "get_ficustomer_url", "get/ficustomer/%1$s/%2$s", c -> c.user == null ? BankServer.noSession() : Reply.xml(fiCustomer(c.user, c.arg(0))));
        // 1022: per-user config (JSON); a user's own navigation (business items) is laid over the bank's.
        r.add("GET", "secure_config_url", "secure/config/%1$s/%2$s", c -> Reply.json(secureConfig(bank, c)));
        r.add("GET", "secure_config_url_v3", "secure/config/v3/%1$s/%2$s", c -> Reply.json(secureConfig(bank, c)));
        r.add("GET", "secure_config_epoxy", "secure/config/epoxy", c -> Reply.json(secureConfig(bank, c)));
        // 1018: FI settings and Reg D text.
        r.add("GET", "regdd_text_url", "regdd/text/%1$s/%2$s", c -> {
            Map<String, Object> s = map(bank.data, "fiSettings");
            Xml x = new Xml("AppSettings").open("fiSettings");
            s.forEach((k, v) -> x.open("entry").el("key", k).el("value", str(s, k)).close());
            return Reply.xml(x.close());
        });

        // 1044 / 1096: marketing messages; 1095: opt out of one.
        r.add("GET", "messages_detail_get_account_promotions_url", "messages/detail/get/account/promotions/%1$s/%2$s/%3$s/%4$s/%5$s/%6$s", c -> messages(bank, c));
        r.add("GET", "messages_detail_get_logout_promotions_url", "messages/detail/get/logout/promotions/%1$s/%2$s/%3$s", c -> messages(bank, c));
        r.add(null, "promotion_optout_url", "promotion/optout/%1$s/%2$s/%3$s", c -> {
            if (c.user != null) maps(c.user, "optedOutMessages").add(Map.of("id", c.arg(2)));
            return Reply.ok();
        });

        // 1057: change password.
        r.add("POST", "auth_changePinPassword", "auth/change-pin-password/%1$s", c -> {
            Map<String, Object> u = c.x("userName") != null ? bank.userByLogin(c.x("userName")) : c.user;
            if (u == null || !str(u, "password").equals(c.x("password"))) {
                return apxError(c, "AUTH_10001", "The current password is not correct.");
            }
            String np = c.x("newPassword");
            if (np == null || np.length() < 6) return apxError(c, "INVALID_PASSWORD", "The new password must have at least 6 characters.");
            u.put("password", np);
            u.put("mustChangePassword", false);
            return Reply.ok();
        });
        // The bank's registration page (mobileRegistration.url), opened by RegistrationActivity in a web view: a new
        // customer picks a user ID and password, gets a checking account, and the page signs them in in the app.
        r.add(null, "mobile_registration_page", "register", c -> {
            Map<String, String> f = c.form();
            String login = f.getOrDefault("login", "").trim(), password = f.getOrDefault("password", "");
            String page = "<form method='post'><input name='login'><input name='password' type='password'><input name='firstName'>"
                    + "<input name='lastName'><input type='submit' value='Register'></form>";
            if ("POST".equals(c.method) && (login.isEmpty() || password.length() < 6 || bank.userByLogin(login) != null)) {
                page = "<p>Please choose another user ID and a password of at least 6 characters.</p>" + page;
            } else if ("POST".equals(c.method)) {
                String id = bank.newId("");
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("login", login);
                u.put("password", password);
                u.put("ficustomerId", id);
                u.put("authId", "A" + id);
                u.put("billPayUserId", "BP" + id);
                u.put("firstName", f.get("firstName"));
                u.put("lastName", f.get("lastName"));
                u.put("name", f.get("firstName") + " " + f.get("lastName"));
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", id + "-CHK");
                a.put("category", "DEPOSIT");
                a.put("accountType", "CHECKING");
                a.put("nickName", "Checking");
                a.put("number", "9" + id + "0001");
                a.put("balance", 0.0);
                a.put("available", 0.0);
                u.put("accounts", new ArrayList<>(List.of(a)));
                synchronized (bank) { bank.users.add(u); }
                page = "<script>location.href='fibanking://showMFA/" + login + "/" + URLEncoder.encode(password, UTF_8) + "';</script>";
            }
            return new Reply(200, "text/html", ("<html><body>" + page + "</body></html>").getBytes(UTF_8));
        });
        // The bank's credential recovery page (the login page's forgotten-login link), opened by ForgotPasswordActivity in a
        // web view: a customer gives their user ID and the email the bank has for them, gets a temporary password that must
        // be changed at the next sign-in, and the page hands the app its cma: link, which signs them in with it.
        r.add(null, "credential_recovery_page", "forgot", c -> forgotLogin(bank, c));
        // The bank's conversion page (fi.adaptiveConversion.url), opened by AdaptiveConversionActivity in a web view with the
        // legacy sign-in posted to it: the customer picks a new user ID and password, and the page hands them to the app.
        r.add(null, "adaptive_conversion_page", "convert", c -> {
            Map<String, String> f = c.form();
            Map<String, Object> u = bank.userByLogin(f.getOrDefault("userid", "").trim());
            String login = f.getOrDefault("newUserId", "").trim(), password = f.getOrDefault("newPassword", "");
            String page;
            if (u == null || !flag(u, "legacy") || !str(u, "password").equals(f.get("password"))) {
                page = "<p>Please sign in again.</p>";
            } else if (login.isEmpty() || password.length() < 6 || (bank.userByLogin(login) != null && bank.userByLogin(login) != u)) {
                page = "<form method='post'><input type='hidden' name='userid' value='" + str(u, "login") + "'><input type='hidden' name='password' value='"
                        + str(u, "password") + "'><input name='newUserId'><input name='newPassword' type='password'><input type='submit' value='Update'></form>";
                if (f.containsKey("newUserId")) page = "<p>Please choose another user ID and a password of at least 6 characters.</p>" + page;
            } else {
                u.put("login", login);
                u.put("password", password);
                u.put("legacy", false);
                // The page has checked the customer's legacy sign-in: no second factor is asked for this sign-in.
                u.put("deviceVerified", true);
                page = "<script>location.href='cma://usp-adaptive-conversion/success/" + URLEncoder.encode(login, UTF_8) + "&" + URLEncoder.encode(password, UTF_8) + "';</script>";
            }
            return new Reply(200, "text/html", ("<html><body>" + page + "</body></html>").getBytes(UTF_8));
        });
        // 1058 / 1060: fingerprint (alternate) credentials.
        r.add("POST", "alternate_credentials_url", "alternate/credentials/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> cred = new LinkedHashMap<>();
            cred.put("id", bank.newId("AC"));
            cred.put("type", c.x("type") == null ? "FINGERPRINT" : c.x("type"));
            cred.put("value", c.x("value") == null ? UUID.randomUUID().toString() : c.x("value"));
            cred.put("alias", c.x("alias"));
            cred.put("creationDateTime", Bank.now());
            maps(c.user, "alternateCredentials").add(cred);
            Xml x = new Xml("AlternateCredentials").open("alternateCredential");
            cred.forEach(x::el);
            return Reply.xml(x.close());
        });
        r.add("DELETE", "alternate_credentials_delete_url", "alternate/credentials/delete/%1$s/%2$s/%3$s", c -> {
            if (c.user != null) maps(c.user, "alternateCredentials").removeIf(a -> c.arg(2).equals(str(a, "id")) || c.arg(2).equals(str(a, "value")));
            return Reply.ok();
        });

        // 1092 / 1050 / 1074: disclosures accepted or refused.
        r.add("PUT", "update_disclosure_url", "update/disclosure/%1$s/%2$s", c -> Reply.xml(disclosure(c, c.x("disclosureId"))));
        // 1050 names no disclosure: its last segment is the answer ("accept" or "reject") to the bank's secondary disclosure.
        r.add("PUT", "update_ficustomer_disclosure_url", "update/ficustomer/disclosure/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            if ("accept".equals(c.arg(2))) c.user.put("needsToAcceptSecondaryDisclosure", false);
            return Reply.xml(fiCustomer(c.user, c.arg(0)));
        });
        r.add(null, "update_esign_disclosure_url", "update/esign/disclosure/%1$s/%2$s", c -> {
            disclosure(c, "ESIGN");
            return Reply.ok();
        });
    }

    // ---- sign-in ----

    private static String code(Call c) {
        String code = c.oauth("xoauth_otp");
        if (code == null) code = c.x("verificationCode");
        if (code == null) code = c.x("code");
        if (code == null) code = c.x("otp");
        if (code == null && c.body.trim().startsWith("{")) {
            Map<String, Object> j = c.json();
            code = str(j, "otp") != null ? str(j, "otp") : str(j, "code");
        }
        return code;
    }

    /** The user named by xoauth_username / xoauth_password; null name = none given. */
    private static Reply checkPassword(Bank bank, Call c, Map<String, Object>[] out) {
        String name = c.oauth("xoauth_username");
        if (name == null || name.isBlank()) return null;
        Map<String, Object> u = bank.userByLogin(name.trim());
        if (u == null || !str(u, "password").equals(c.oauth("xoauth_password"))) {
            return Reply.error(401, "AUTH_10001", "The user ID or password you entered is not correct.", "USER_ERROR");
        }
        if (flag(u, "locked")) return Reply.error(401, "MULTIPLE_ATTEMPTS", "This account is locked.", "USER_ERROR");
        out[0] = u;
        return null;
    }

    private static boolean needsSecondFactor(Map<String, Object> u) {
        return flag(u, "mfa") && !flag(u, "deviceVerified");
    }

    private static String handleFor(Map<String, Object> u) {
        for (Map.Entry<String, Map<String, Object>> e : pending.entrySet()) if (e.getValue() == u) return e.getKey();
        String h = UUID.randomUUID().toString();
        pending.put(h, u);
        return h;
    }

    private static Map<String, Object> pendingUser(Call c) {
        String h = c.headerEndingWith("statehandle");
        Map<String, Object> u = h == null ? null : pending.get(h);
        if (u == null && pending.size() == 1) u = pending.values().iterator().next();
        return u;
    }

    @SuppressWarnings("unchecked")
    private static Reply clientCredential(Bank bank, Call c) {
        Map<String, Object>[] who = new Map[1];
        Reply bad = checkPassword(bank, c, who);
        if (bad != null) return bad;
        String code = code(c);
        // Without a name, only a caller in the middle of MFA (state handle, code, or a text/call awaiting its answer) is a known user.
        Map<String, Object> u = who[0] != null ? who[0] : c.headerEndingWith("statehandle") != null || code != null || !codes.isEmpty() ? pendingUser(c) : null;
        // A sign-in with the password starts the count of failed codes again; once it reaches the user's limit (codeAttempts,
        // 3 if not given) the second factor of this sign-in is spent and the next answer is EXCEEDED, whatever is given.
        if (who[0] != null) failedCodes.remove(u);
        if (u != null && needsSecondFactor(u) && failedCodes.getOrDefault(u, 0) >= (u.containsKey("codeAttempts") ? Bank.num(u, "codeAttempts").intValue() : 3)) {
            codes.remove(u);
            return mfaStatus(401, "EXCEEDED", u);
        }
        if (u != null && needsSecondFactor(u)) {
            if (code != null) {
                if (!codeMatches(u, code)) {
                    failedCodes.merge(u, 1, Integer::sum);
                    return mfaStatus(401, "INVALID_CODE", u);
                }
                u.put("deviceVerified", true);
            } else {
                // The user said no on their phone, or left the text or call unanswered past its lifetime (oobSeconds).
                if (u.remove("oobRefused") != null && codes.remove(u) != null) return mfaStatus(401, "DENIED", u);
                if (codes.containsKey(u) && System.currentTimeMillis() - sentAt.getOrDefault(u, 0L) > 1000L * (u.containsKey("oobSeconds") ? Bank.num(u, "oobSeconds").longValue() : 300)) {
                    codes.remove(u);
                    return mfaStatus(401, "TIMEDOUT", u);
                }
                // Waiting for the second factor; PollStatusService keeps asking until it is given.
                return mfaStatus(401, codes.containsKey(u) ? "INITIATED" : "SECONDARY_AUTHENTICATION_REQUIRED", u);
            }
        }
        if (u != null) pending.values().removeIf(p -> p == u);
        if (u != null) codes.remove(u);
        String key = "ck-" + UUID.randomUUID();
        if (u != null) consumers.put(key, u);
        return Reply.text("OAuth oauth_consumer_key=\"" + key + "\", oauth_consumer_secret=\"" + UUID.randomUUID() + "\"");
    }

    private static Reply mfaStatus(int status, String mfaStatus, Map<String, Object> u) {
        Xml x = new Xml("Status").el("statusMessage", mfaStatus).open("errorInfo")
                .el("errorCode", "SECONDARY_AUTHENTICATION_REQUIRED".equals(mfaStatus) ? "MFA_REQUIRED" : mfaStatus)
                .el("errorMessage", "{\"mfaStatus\":\"" + mfaStatus + "\",\"attempts\":0}")
                .el("errorType", "USER_ERROR").close();
        Reply r = new Reply(status, "application/xml", x.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return r.header(BankServer.stateHeader, handleFor(u));
    }

    @SuppressWarnings("unchecked")
    private static Reply accessToken(Bank bank, Call c) {
        Map<String, Object>[] who = new Map[1];
        Reply bad = checkPassword(bank, c, who);
        if (bad != null) return bad;
        Map<String, Object> u = who[0];
        if (u == null && c.oauth("oauth_consumer_key") != null) u = consumers.get(c.oauth("oauth_consumer_key"));
        if (u == null) u = bank.lastUser != null && bank.lastUser == pendingUser(c) ? bank.lastUser : pendingUser(c);
        if (u == null) return Reply.error(401, "AUTH_10001", "Please enter your user ID and password.", "USER_ERROR");
        if (needsSecondFactor(u)) return mfaStatus(401, "SECONDARY_AUTHENTICATION_REQUIRED", u);
        if (flag(u, "mustChangePassword")) return Reply.error(401, "MUST_CHANGE_PASSWORD", "You must change your password.", "USER_ERROR");
        String token = "tok-" + UUID.randomUUID();
        String secret = "sec-" + UUID.randomUUID();
        bank.openSession(u, token, secret);
        String last = str(u, "lastLogin");
        u.put("lastLogin", Bank.now());
        String subjects = "[ficustomerId='" + str(u, "ficustomerId") + "',authId='" + str(u, "authId") + "']";
        return Reply.text("OAuth oauth_token=\"" + token + "\", oauth_token_secret=\"" + secret
                + "\", oauth_token_expiry=\"1800\", xoauth_subjects=\"" + subjects + "\"")
                .header("last_login_date", last == null ? Bank.now() : last).header("di_member_number", str(u, "ficustomerId"));
    }

    private static Reply authToken(Bank bank, Call c) {
        Map<String, Object> u = null;
        String altValue = c.x("value");
        if (altValue != null) {
            // 1059: sign-in with a stored fingerprint credential.
            for (Map<String, Object> user : bank.users) {
                if (Bank.find(maps(user, "alternateCredentials"), "value", altValue) != null) u = user;
            }
            if (u == null) return apxError(c, "AUTH_ALTERNATE_CREDENTIAL", "Please sign in with your password.");
            bank.openSession(u, "tok-" + UUID.randomUUID());
            return authTokenReply(c, u, "ACCEPTED");
        }
        String name = c.oauth("xoauth_username");
        if (name != null) u = bank.userByLogin(name);
        // 1025 of a password sign-in: the user name and password in the body.
        if (u == null && c.x("userName") != null) {
            u = bank.userByLogin(c.x("userName").trim());
            if (u != null && !str(u, "password").equals(c.x("password"))) u = null;
        } else if (u == null) u = pendingUser(c);
        // A business customer signs in with the business app (its app id names it); the retail one is refused.
        if (u != null && "BUSINESS".equals(str(u, "customerType")) && !String.valueOf(c.header("intuit-appid")).contains("Biz")) {
            return apxError(c, "AUTH_10083", "Please sign in to business banking.");
        }
        // A legacy customer's sign-in is refused until they convert it on the bank's conversion page (fi.adaptiveConversion.url).
        if (u != null && flag(u, "legacy")) return apxError(c, "LEGACY_USER", "Please update your sign-in to continue.");
        if (u == null || !flag(u, "mfa")) return apxError(c, "NO_MFA", "No second factor is set up for this user.");
        return authTokenReply(c, u, needsSecondFactor(u) ? "SECONDARY_AUTHENTICATION_REQUIRED" : "ACCEPTED").header(BankServer.stateHeader, handleFor(u));
    }

    /** The app asks for APX JSON replies (Accept: application/json) when APX authentication is on. */
    private static boolean apx(Call c) {
        String accept = c.header("Accept");
        return accept != null && accept.contains("json");
    }

    private static Reply apxError(Call c, String code, String message) {
        return apx(c) ? Reply.jsonError(401, code, message, "USER_ERROR") : Reply.error(401, code, message, "USER_ERROR");
    }

    /** MFA state as the AuthToken XML, or as an APX authentication: status, validated phones and TOTP token. */
    private static Reply authTokenReply(Call c, Map<String, Object> u, String status) {
        if (!apx(c)) return Reply.xml(authTokenXml(u, status));
        List<Map<String, Object>> phones = new ArrayList<>();
        for (String protocol : str(u, "phone") == null ? new String[0] : new String[] {"SMS", "VOICE"}) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", "PHONE");
            p.put("nickname", "Mobile");
            p.put("countryCode", "1");
            p.put("number", str(u, "phone"));
            p.put("protocol", protocol);
            phones.add(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        // A phone no answered text or call has confirmed yet is only a phone number: its user is a first-time user.
        m.put(flag(u, "phoneUnverified") ? "phoneNumbers" : "validatedPhoneNumbers", Map.of("phoneNumber", phones));
        m.put("validatedTotpToken", Map.of("id", "totp-" + str(u, "ficustomerId")));
        return Reply.json(m);
    }

    private static Xml authTokenXml(Map<String, Object> u, String status) {
        Xml x = new Xml("AuthToken").open("mfaInfo").el("type", "SECONDARY_AUTHENTICATION").el("status", status)
                .el("firstTimeUser", flag(u, "phoneUnverified")).el("totpPromptEnabled", false).el("totpTokenId", "totp-" + str(u, "ficustomerId"))
                .open("destinations");
        destinations(x, u, true);
        return x.close().close();
    }

    private static void destinations(Xml x, Map<String, Object> u, boolean email) {
        String phone = str(u, "phone");
        if (phone != null) {
            for (String protocol : new String[] {"SMS", "VOICE"}) {
                x.open("destination").el("idType", "PHONE").el("protocol", protocol).el("contactInfo", phone)
                        .el("countryCode", "1").el("nickname", "Mobile").el("default", "SMS".equals(protocol)).el("activated", true).close();
            }
        }
        if (email && str(u, "email") != null) {
            x.open("destination").el("idType", "EMAIL").el("protocol", "EMAIL").el("contactInfo", str(u, "email"))
                    .el("default", false).el("activated", true).close();
        }
    }

    private static Reply initOob(Bank bank, Call c) {
        Map<String, Object> u = pendingUser(c);
        if (u == null) u = c.user;
        if (u == null) return Reply.error(401, "INVALID_STATE_HANDLE", "Please sign in again.", "APP_ERROR");
        // 1026 names a new destination with its protocol: it becomes the user's phone, confirmed once the text or call is answered.
        if (c.x("protocol") != null && c.x("contactInfo") != null) {
            u.put("phone", c.x("contactInfo"));
            u.put("phoneUnverified", true);
        }
        sendCode(u);
        if (apx(c)) return Reply.json(Map.of("status", "INITIATED")).header(BankServer.stateHeader, handleFor(u));
        return Reply.xml(oobStatus("INITIATED", c.x("contactInfo"))).header(BankServer.stateHeader, handleFor(u));
    }

    private static Xml oobStatus(String status, String destination) {
        return new Xml("AuthToken").open("mfaInfo").el("type", "SECONDARY_AUTHENTICATION").el("status", status).close()
                .el("status", status).el("mfaStatus", status).el("contactInfo", destination);
    }

    /** "Sends" a code: the user's fixed otp from the data file, or a random one; printed like an SMS. */
    private static void sendCode(Map<String, Object> u) {
        String code = str(u, "otp") != null ? str(u, "otp") : String.format("%06d", new Random().nextInt(1000000));
        if (codes.containsKey(u)) failedCodes.merge(u, 1, Integer::sum);
        codes.put(u, code);
        sentAt.put(u, System.currentTimeMillis());
        System.out.println("[bank server] one-time code for " + str(u, "login") + ": " + code);
    }

    /** The user answers on their phone the text or call sent to it: the second factor is given. */
    static void answerOob(Map<String, Object> u) {
        if (codes.containsKey(u)) u.put("phoneUnverified", false);
        if (codes.containsKey(u)) u.put("deviceVerified", true);
    }

    /** The user says no on their phone to the text or call: the sign-in is denied. */
    static void refuseOob(Map<String, Object> u) {
        if (codes.containsKey(u)) u.put("oobRefused", true);
    }

    /**
     * The security code the user's token shows now (0) or showed one 30-second step before (1): the time step signed
     * with the token's secret (HMAC-SHA1), cut to six digits, as RFC 6238 tokens do.
     */
    static String tokenCode(Map<String, Object> u, int stepsBefore) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(str(map(u, "token"), "secret").getBytes(UTF_8), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000 - stepsBefore).array());
            int o = h[h.length - 1] & 0xf;
            int n = (h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | h[o + 3] & 0xff;
            return String.format("%06d", n % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean codeMatches(Map<String, Object> u, String code) {
        String expected = codes.get(u);
        if (expected == null) expected = str(u, "otp");
        boolean ok = code != null && code.trim().equals(expected);
        if (ok) codes.remove(u);
        return ok;
    }

    private static Reply forgotLogin(Bank bank, Call c) {
        Map<String, String> f = c.form();
        Map<String, Object> u = bank.userByLogin(f.getOrDefault("login", "").trim());
        String page = "<form method='post'><input name='login'><input name='email' type='email'><input type='submit' value='Reset password'></form>";
        if ("POST".equals(c.method) && (u == null || !f.getOrDefault("email", "").trim().equalsIgnoreCase(str(u, "email")))) {
            page = "<p>The user ID and email do not match our records.</p>" + page;
        } else if ("POST".equals(c.method)) {
            String temporary = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 9);
            u.put("password", temporary);
            u.put("mustChangePassword", true);
            page = "<script>location.href='cma://?response=success&newUsername=" + str(u, "login") + "&newPassword=" + temporary + "';</script>";
        }
        return new Reply(200, "text/html", ("<html><body>" + page + "</body></html>").getBytes(UTF_8));
    }

    // ---- customer, messages, disclosures ----

    private static Xml fiCustomer(Map<String, Object> u, String fiid) {
        Xml x = new Xml("FICustomer").el("id", str(u, "ficustomerId")).el("fiId", fiid)
                .open("person").el("firstName", str(u, "firstName")).el("lastName", str(u, "lastName"))
                .el("fullName", str(u, "name")).el("email", str(u, "email")).el("phone", str(u, "phone")).close()
                .open("channelInfos");
        for (String ch : new String[] {"MOBILE", "WEB"}) {
            x.open("channelInfo").el("channel", ch).el("status", "ACTIVE").el("lastLoginDate", str(u, "lastLogin"));
            // The mobile channel (the first) says whether the customer still has to accept the bank's secondary disclosure.
            if ("MOBILE".equals(ch)) x.open("userStatus").el("needsToAcceptSecondaryDisclosure", flag(u, "needsToAcceptSecondaryDisclosure")).close();
            x.close();
        }
        x.close().open("disclosures");
        for (Map<String, Object> d : maps(u, "disclosures")) {
            x.open("disclosure");
            d.forEach((k, v) -> x.el(k, str(d, k)));
            x.close();
        }
        return x.close().el("diCustomerType", str(u, "customerType") == null ? "RETAIL" : str(u, "customerType"))
                .open("segment").el("segmentId", "1").close()
                .el("userType", "PRIMARY").el("name", str(u, "name"));
    }

    private static Reply messages(Bank bank, Call c) {
        Xml x = new Xml("Messages");
        List<String> optedOut = new ArrayList<>();
        if (c.user != null) for (Map<String, Object> o : maps(c.user, "optedOutMessages")) optedOut.add(str(o, "id"));
        for (Map<String, Object> m : maps(bank.data, "messages")) {
            if (optedOut.contains(str(m, "id"))) continue;
            x.open("message");
            m.forEach((k, v) -> x.el(k, str(m, k)));
            x.el("fiid", c.arg(0)).el("endUser", c.user == null ? null : str(c.user, "ficustomerId")).close();
        }
        return Reply.xml(x);
    }

    private static Xml disclosure(Call c, String id) {
        String status = c.x("status") != null ? c.x("status") : "ACCEPTED";
        Map<String, Object> d = c.user == null ? new LinkedHashMap<>() : Bank.find(maps(c.user, "disclosures"), "disclosureId", id);
        if (d == null) {
            d = new LinkedHashMap<>();
            d.put("disclosureId", id);
            d.put("type", c.x("type"));
            maps(c.user, "disclosures").add(d);
        }
        d.put("status", status);
        d.put("ACCEPTED".equalsIgnoreCase(status) ? "acceptedDateTime" : "rejectedDateTime", Bank.now());
        d.put("updateDate", Bank.now());
        Xml x = new Xml("Disclosure");
        Map<String, Object> fd = d;
        fd.forEach((k, v) -> x.el(k, str(fd, k)));
        return x;
    }

    /** The login page image: a plain colour gradient made on the fly. */
    private static byte[] image(String name) throws Exception {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(0x0B3D91), 0, 640, new Color(0x4FA3E0)));
        g.fillRect(0, 0, 360, 640);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
