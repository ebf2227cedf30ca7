// Stands in for the bank's servers: P2P, mobile deposits, rewards, locations, alerts, receipts and small token calls of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Call;
import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.banking.stubserver.Bank.map;
import static com.banking.stubserver.Bank.maps;
import static com.banking.stubserver.Bank.num;
import static com.banking.stubserver.Bank.str;

/** P2P 1032-1056, mobile cash (PelnoVia JSON), deposits 1014-1017/1051/1052, rewards 1020/1021/1055, locations 1004, alerts (MAIS), receipts 1097-1099, 1070, 1094, 1113, business 1103-1105/2012/2015/2017-2022. */
final class MoreRoutes {
    private MoreRoutes() {}

    static void register(Routes r, Bank bank) {
        p2p(r, bank);
        deposits(r, bank);
        pelnoVia(r, bank);
        business(r, bank);
        webSignOn(r, bank);
        // 1020 offers; 1021 activate; 1055 mark as seen; offer images.
        // 1020: the user's offers grouped by the account they are offered on; an activated offer is on the card.
        r.add("GET", "pr_getuseroffers_url", "pr/getuseroffers/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("accountOfferRedemptions");
            for (Map<String, Object> a : maps(c.user, "accounts")) {
                boolean any = false;
                for (Map<String, Object> o : maps(c.user, "offers")) {
                    if (!str(a, "id").equals(str(o, "accountId"))) continue;
                    if (!any) x.open("accountOfferRedemption").el("id", str(a, "id")).el("prAccountId", "PR-" + str(a, "id")).el("accountStatus", "ACTIVE");
                    any = true;
                    x.open("offerRedemption").el("id", str(o, "id")).el("offerType", "NORMAL").el("receivedDate", str(o, "receivedDate"))
                            .el("expiryDate", str(o, "expirationDate"))
                            .el("daysLeft", java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(str(o, "expirationDate")))).el("preMessage", str(o, "title")).el("postMessage", str(o, "title"))
                            .el("offerStatus", Bank.flag(o, "activated") ? "ON_CARD" : "NEW").el("imageId", str(o, "id"))
                            .el("merchantName", str(o, "merchant"));
                    // Cash back paid on the offer, dated some days back from today.
                    for (Map<String, Object> p : o.containsKey("redemptions") ? maps(o, "redemptions") : List.<Map<String, Object>>of()) {
                        x.open("redemptionInfo").el("redeemedAmount", str(p, "amount"))
                                .el("paidDate", java.time.LocalDate.now().minusDays(num(p, "daysAgo").longValue())).close();
                    }
                    x.open("offeredAmount").el("amount", str(o, "cashBack")).close().close();
                }
                if (any) x.close();
            }
            return Reply.xml(x);
        });
        r.add("PUT", "pr_activateoffer_url", "pr/activateoffer/%1$s/%2$s/%3$s/%4$s", c -> offerFlag(c, "activated"));
        r.add("PUT", "pr_markofferserved_url", "pr/markofferserved/%1$s/%2$s/%3$s", c -> offerFlag(c, "served"));
        r.add("GET", "pr_getimage_url", "pr/getimage/%1$s/%2$s", c ->
                Reply.xml(new Xml("ImageInfo").el("id", c.arg(1)).el("format", "PNG").el("image", AccountRoutes.picture("Offer " + c.arg(1)))));

        // 1004: branches and ATMs near a point, or matching a searched address, nearest first.
        r.add("GET", "location_detail_url", "location/detail/%1$s", c -> {
            List<Map<String, Object>> all = new java.util.ArrayList<>(maps(bank.data, "locations"));
            String search = c.query.get("search");
            if (search != null) {
                for (String word : search.toLowerCase().trim().split("\\s+")) {
                    all.removeIf(l -> !(str(l, "name") + " " + str(l, "address") + " " + str(l, "city") + " "
                            + str(l, "state") + " " + str(l, "zip")).toLowerCase().contains(word));
                }
            }
            double lat = all.isEmpty() || search == null ? parse(c.query.get("latitude"), 40.7128) : parse(str(all.get(0), "latitude"), 0);
            double lon = all.isEmpty() || search == null ? parse(c.query.get("longitude"), -74.0060) : parse(str(all.get(0), "longitude"), 0);
            all.sort((a, b) -> Double.compare(dist(a, lat, lon), dist(b, lat, lon)));
            Xml x = new Xml("locations").el("startLatitude", lat).el("startLongitude", lon);
            for (Map<String, Object> l : all) {
                x.open("location").el("locationType", str(l, "type")).el("locationName", str(l, "name"))
                        .el("addressLine", str(l, "address")).el("cityName", str(l, "city")).el("stateCode", str(l, "state"))
                        .el("postalCode", str(l, "zip")).el("latitude", str(l, "latitude")).el("longitude", str(l, "longitude"))
                        .el("distance", String.format("%.1f", dist(l, lat, lon))).el("distanceUnit", "mi");
                if (l.get("phone") != null) x.el("phone", str(l, "phone"));
                x.close();
            }
            return Reply.xml(x);
        });

        // Alerts (MAIS): subscriptions, event types, message history, device destinations.
        // A new subscription is posted; a changed one (condition, device destinations) is put with its id.
        for (String method : new String[] {"POST", "PUT"}) r.add(method, "add_notification_subscription", "add/notification/subscription/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> s = AccountRoutes.readSubscription(c.body);
            synchronized (bank) {
                List<Map<String, Object>> list = maps(c.user, "alertSubscriptions");
                Map<String, Object> old = Bank.find(list, "id", str(s, "id"));
                if (old != null) list.remove(old);
                if (str(s, "id") == null) s.put("id", bank.newId("AS"));
                s.put("fiId", c.arg(0));
                s.put("fiCustomerId", str(c.user, "ficustomerId"));
                s.putIfAbsent("status", "A");
                s.put("createdDateTime", Bank.now());
                list.add(s);
            }
            return Reply.xml(AccountRoutes.subscription(new Xml("subscription"), s));
        });
        r.add("DELETE", "add_notification_subscription", "add/notification/subscription/%1$s/%2$s", c -> {
            String id = c.query.containsKey("id") ? c.query.get("id") : c.x("id");
            boolean gone = c.user != null && maps(c.user, "alertSubscriptions").removeIf(s -> str(s, "id").equals(id));
            return gone ? Reply.ok() : Reply.error(404, "SUBSCRIPTION_NOT_FOUND", "This alert was not found.", "USER_ERROR");
        });
        r.add("GET", "get_notification_subscriptions", "get/notification/subscriptions/%1$s/%2$s", c ->
                c.user == null ? BankServer.noSession() : Reply.xml(AccountRoutes.subscriptions(maps(c.user, "alertSubscriptions"))));
        r.add("GET", "get_notification_event_types", "get/notification/event/types/%1$s", c -> {
            Xml x = new Xml("EventTypes");
            for (Map<String, Object> e : maps(bank.data, "alertEventTypes")) {
                x.open("eventType");
                e.forEach((k, v) -> x.el(k, str(e, k)));
                x.close();
            }
            return Reply.xml(x);
        });
        r.add("GET", "get_notification_message_history", "get/notification/message/history/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            // Each message carries its alert as JSON in <value>: the alert type and the texts sent.
            Xml x = new Xml("messages");
            for (Map<String, Object> m : maps(c.user, "alertMessages")) {
                Map<String, Object> type = Bank.find(maps(bank.data, "alertEventTypes"), "id", str(m, "eventTypeId"));
                Map<String, Object> text = new LinkedHashMap<>();
                text.put("title", type == null ? str(m, "eventTypeId") : str(type, "name"));
                text.put("body", str(m, "text"));
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("alertType", str(m, "eventTypeId"));
                value.put("defaultText", text);
                x.open("message").el("id", str(m, "id")).el("sentDateTime", str(m, "date"))
                        .el("unread", !Bank.flag(m, "read")).el("value", Json.write(value)).close();
            }
            return Reply.xml(x);
        });
        // The device's push destination: posted as a one-entry <Destinations> list, answered 201; none listed is a 404.
        r.add("POST", "add_notification_destination", "add/notification/destination/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", bank.newId("D"));
            for (String f : new String[] {"contactInfo", "nickname", "devicetype", "protocol", "platform"}) d.put(f, c.x(f));
            d.put("enrolledDateTime", Bank.now());
            maps(c.user, "destinations").add(d);
            return new Reply(201, "application/xml", new byte[0]);
        });
        r.add("GET", "get_notification_destinations", "get/notification/destinations/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            if (maps(c.user, "destinations").isEmpty()) return Reply.error(404, "DESTINATION_NOT_FOUND", "No destinations.", "USER_ERROR");
            Xml x = new Xml("Destinations");
            for (Map<String, Object> d : maps(c.user, "destinations")) destination(x.open("destination"), d).close();
            return Reply.xml(x);
        });
        r.add(null, "delete_notification_destination", "delete/notification/destination/%1$s/%2$s/%3$s", c -> {
            if (c.user != null) maps(c.user, "destinations").removeIf(d -> str(d, "id").equals(c.arg(2)));
            return Reply.ok();
        });

        // Receipts (bank side, JSON): integration user, its token, and receipt ids logged against transactions.
        // The integration user for this institution user; a token for it opens a session for the receipts API.
        r.add("GET", "sensibill_integration_users_url", "sensibill/integration/users", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("institutionId", c.query.get("institutionId"));
            m.put("institutionUserId", c.query.get("institutionUserId"));
            m.put("integrationId", "bank-receipts");
            m.put("integrationUserExternalId", str(c.user, "ficustomerId"));
            m.put("integrationUserId", "iu-" + str(c.user, "ficustomerId"));
            m.put("integrationUserInternalId", "rcpt-" + str(c.user, "ficustomerId"));
            return Reply.json(m);
        });
        r.add("GET", "sensibill_integration_user_tokens_url", "sensibill/integration/user/tokens", c -> {
            if (c.user == null) return BankServer.noSession();
            String token = "rt-" + UUID.randomUUID();
            bank.openSession(c.user, token);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("integrationUserId", "iu-" + str(c.user, "ficustomerId"));
            m.put("integrationUserTokenId", bank.newId("RT"));
            m.put("integrationUserToken", token);
            m.put("integrationUserTokenExternalId", str(c.user, "ficustomerId"));
            return Reply.json(m);
        });
        r.add("POST", "log_receipt_id_url", "log/receipt/id", c -> {
            if (c.user != null) maps(c.user, "receiptLinks").add(c.json());
            return Reply.ok();
        });

        // 1070 token exchange (signed SSO), 1113 JHA token, 1094 global log.
        r.add("POST", "sso_signature_url", "sso/signature/%1$s", c -> Reply.xml(new Xml("OAuth2Token")
                .el("accessToken", "mcw-" + UUID.randomUUID()).el("access_token", "mcw-" + UUID.randomUUID()).el("tokenType", "Bearer").el("expiresIn", 900)));
        r.add("GET", "jha_token_url", "jha/token/%1$s/%2$s", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", "jha-" + UUID.randomUUID());
            // The token issued last is the one the Zelle screen opens with.
            if (c.user != null) c.user.put("jhaToken", m.get("token"));
            m.put("expiresIn", 900);
            return Reply.json(m);
        });
        r.add("POST", "global_logging_url", "global/logging/%1$s/%2$s", c -> linkLog(c));
    }

    /** The web pages SSO links open: only a request signed with a live session gets its user's page. */
    static void webSignOn(Routes r, Bank bank) {
        r.add("GET", "sso_web_url", "sso/web/%1$s", c -> {
            Map<String, Object> user = bank.userByAuthorization(c.header("Authorization"));
            if (user == null) return BankServer.noSession();
            String page = "<html><body><h1>" + Xml.esc(c.arg(0)) + "</h1><p>Signed in as " + Xml.esc(str(user, "name")) + "</p></body></html>";
            return new Reply(200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** 1094: a followed quick link is logged for its user with the page it landed on, or as expired. */
    static Reply linkLog(Call c) {
        if (c.user != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"linkName", "landingPage", "action", "success"}) m.put(k, Xml.text(c.body, k));
            maps(c.user, "linkLogs").add(m);
        }
        return Reply.ok();
    }

    // ---- Mobile cash (PelnoVia, JSON) ----

    @SuppressWarnings("unchecked")
    private static void pelnoVia(Routes r, Bank bank) {
        // Enrolled accounts; a user never enrolled is an unknown customer (MCX_10021).
        r.add("GET", "pelnovia_accounts", "pelnovia-accounts", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> list = maps(c.user, "pelnoViaAccounts");
            if (list.isEmpty()) return pelnoViaError("MCX_10021", "Customer not found.");
            return Reply.json(list);
        });
        // provisional=true: which of the posted checking accounts may be enrolled; else (PUT) enrol them.
        BankServer.Handler enrol = c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> posted = (List<Map<String, Object>>) Json.parse(c.body);
            posted.removeIf(p -> maps(c.user, "accounts").stream().noneMatch(a -> "CHECKING".equals(str(a, "accountType")) && str(a, "number").equals(str(p, "accountNumber"))));
            if ("true".equals(c.query.get("provisional"))) return Reply.json(posted);
            synchronized (bank) {
                List<Map<String, Object>> list = maps(c.user, "pelnoViaAccounts");
                for (Map<String, Object> p : posted) {
                    // An account already enrolled stays as it is.
                    if (Bank.find(list, "accountNumber", str(p, "accountNumber")) != null) continue;
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("pelnoViaAccountId", bank.newId("PVA"));
                    a.put("institutionId", str(p, "institutionId"));
                    a.put("institutionUserId", str(p, "institutionUserId"));
                    a.put("pelnoViaCustomerId", "PVC-" + str(c.user, "ficustomerId"));
                    a.put("accountType", "CHECKING");
                    a.put("accountNumber", str(p, "accountNumber"));
                    a.put("maskedAccountNumber", "*" + str(p, "accountNumber").substring(str(p, "accountNumber").length() - 4));
                    a.put("pelnoViaAccountStatus", "ENABLED");
                    list.add(a);
                }
                return Reply.json(list);
            }
        };
        r.add("POST", "pelnovia_accounts", "pelnovia-accounts", enrol);
        r.add("PUT", "pelnovia_accounts", "pelnovia-accounts", enrol);
        // Orders in the asked status (none is not found); an open order whose code has expired is expired.
        r.add("GET", "pelnovia_orders", "pelnovia-orders", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> out = new java.util.ArrayList<>();
            synchronized (bank) {
                for (Map<String, Object> o : maps(c.user, "pelnoViaOrders")) {
                    if ("OPEN".equals(str(o, "orderStatus")) && java.time.OffsetDateTime.parse(str(o, "accessCodeExpiryDateTime")).isBefore(java.time.OffsetDateTime.now())) o.put("orderStatus", "EXPIRED");
                    if (str(o, "orderStatus").equals(c.query.get("orderStatus"))) out.add(o);
                }
            }
            return out.isEmpty() ? pelnoViaError(null, "No such order.") : Reply.json(out);
        });
        // A new order on an enrolled account: an access code good for 30 minutes.
        r.add("POST", "pelnovia_orders", "pelnovia-orders", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> o = c.json();
            if (Bank.find(maps(c.user, "pelnoViaAccounts"), "pelnoViaAccountId", str(o, "pelnoViaAccountId")) == null) return pelnoViaError("MCX_10022", "Account not found.");
            synchronized (bank) {
                o.put("pelnoViaOrderId", bank.newId("PVO"));
                o.put("accessCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
                o.put("accessCodeType", "NUMERIC");
                o.put("accessCodeExpiryDateTime", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(30).withNano(0).toString());
                o.put("orderStatus", "OPEN");
                maps(c.user, "pelnoViaOrders").add(0, o);
            }
            return Reply.json(o);
        });
    }

    private static Reply pelnoViaError(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (code != null) m.put("code", code);
        m.put("message", message);
        Reply r = Reply.json(m);
        return new Reply(404, r.type, r.body);
    }

    // ---- P2P ----

    private static void p2p(Routes r, Bank bank) {
        BankServer.Handler user = c -> {
            if (c.user == null) return BankServer.noSession();
            return Reply.xml(new Xml("Success").open("P2PUser").el("firstName", str(c.user, "firstName")).el("lastName", str(c.user, "lastName"))
                    .el("sessionId", "p2p-" + str(c.user, "ficustomerId")).el("status", Boolean.FALSE.equals(c.user.get("p2pRegistered")) ? "UNREGISTERED" : "ACTIVE")
                    .open("userAction").el("inboundInvoiceCount", 0).el("inboundRtpCount", 0).el("incomingGiftCardCount", 0).el("incomingPaymentCount", 0).el("onHoldRecurringTxnCount", 0).el("onHoldTxnCount", 0).el("unverifiedEmailCount", 0).el("unverifiedPhoneCount", 0).close());
        };
        r.add(null, "p2p_user_url", "p2p/user/%1$s/%2$s", user);
        // The registration page (P2P configuration registration.url): the user agrees, is registered and goes back to the app.
        r.add(null, "p2p_register_page", "p2p/register", c -> {
            if (c.user == null) return BankServer.noSession();
            String page = "<form method='post'><p>Send money to people with their email or phone.</p><input type='submit' name='agree' value='I agree'></form>";
            if ("POST".equals(c.method)) {
                c.user.put("p2pRegistered", true);
                page = "<script>location.href='cma://P2PReg-Success';</script>";
            }
            return new Reply(200, "text/html", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        r.add("GET", "p2p_fi_url", "p2p/fi/%1$s", c -> Reply.xml(new Xml("Success").open("P2PFinancialInstitution")
                .el("name", str(map(bank.data, "fi"), "name")).el("ifsFiId", c.arg(0)).el("url", str(map(bank.data, "fi"), "url"))
                .el("phoneNumber", str(map(bank.data, "fi"), "phone")).open("minTransferAmount").el("amount", "1.00").close()
                .open("sharedSecretThresholdAmount").el("amount", "500.00").close().el("transactionMitigationPeriod", 1)
                .el("maxNoOfContacts", 50).el("maxNoOfActiveContacts", 50).el("phoneContactLimit", 5).el("activePhoneContactLimit", 5)
                .el("emailLimit", 5).el("activeEmailLimit", 5).el("senderEmailLimit", 5).el("emailDeletionLimit", 5).el("senderPhoneLimit", 5)
                .el("supportsExpeditedPayment", false).el("cutOffTime", "20:00")));
        r.add("GET", "p2p_accounts_url", "p2p/accounts/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("Success");
            for (Map<String, Object> a : maps(c.user, "accounts")) {
                if (!"DEPOSIT".equalsIgnoreCase(str(a, "category"))) continue;
                p2pAccount(x.open("P2PAccount"), a).close();
            }
            return Reply.xml(x);
        });
        r.add("GET", "p2p_contacts_url", "p2p/contacts/%1$s/%2$s/%3$s/%4$s/%5$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("Success").el("lastUpdatedDate", Bank.now()).open("ResponseCollection");
            for (Map<String, Object> k : maps(c.user, "p2pContacts")) contact(x.open("P2PContact"), k).close();
            return Reply.xml(x);
        });
        BankServer.Handler saveContact = c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> list = maps(c.user, "p2pContacts");
            Map<String, Object> k = Bank.find(list, "id", c.x("id"));
            synchronized (bank) {
                if (k == null) {
                    k = new LinkedHashMap<>();
                    k.put("id", bank.newId("C"));
                    list.add(k);
                }
                for (String f : new String[] {"firstName", "lastName", "nickName", "email", "phone", "token"}) if (c.x(f) != null) k.put(f, c.x(f));
            }
            return Reply.xml(contact(new Xml("Success").open("P2PContact"), k));
        };
        r.add("POST", "p2p_contact_post_url", "p2p/contact/post/%1$s/%2$s", saveContact);
        r.add("PUT", "p2p_contact_post_url", "p2p/contact/post/%1$s/%2$s", saveContact);
        r.add("GET", "p2p_payments_url", "p2p/payments/%1$s/%2$s/%3$s/%4$s/%5$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("Success").el("lastUpdatedDate", Bank.now()).open("ResponseCollection");
            synchronized (bank) {
                for (Map<String, Object> p : maps(c.user, "p2pPayments")) p2pPayment(x.open("P2PPayment"), bank, p).close();
            }
            return Reply.xml(x);
        });
        r.add("POST", "p2p_add_payment_url", "p2p/add/payment/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> from = payFrom(c);
            BigDecimal amount = Bank.dec(c.x("amount"));
            if (amount.signum() <= 0) return Reply.error(400, "INVALID_AMOUNT", "The amount must be greater than zero.", "USER_ERROR");
            if (num(from, "available").compareTo(amount) < 0) return Reply.error(400, "INSUFFICIENT_FUNDS", "Insufficient funds.", "USER_ERROR");
            String to = payTo(c);
            Map<String, Object> p = new LinkedHashMap<>();
            synchronized (bank) {
                p.put("id", bank.newId("PP"));
                p.put("accountId", str(from, "id"));
                p.put("amount", amount.doubleValue());
                p.put("to", to);
                p.put("message", c.x("messageText"));
                p.put("sendDate", Bank.today());
                // A high-risk payment waits on hold, its money untouched, until a one-time code lets it continue.
                p.put("status", amount.compareTo(new BigDecimal("300")) > 0 ? "ON_HOLD" : "PENDING");
                if ("PENDING".equals(p.get("status"))) debit(bank, from, p);
                maps(c.user, "p2pPayments").add(0, p);
            }
            return Reply.xml(p2pPayment(new Xml("Success").open("P2PPayment"), bank, p));
        });
        // 1038: the fee of the payment the app is about to send, at the speed it asks for.
        r.add(null, "p2p_payment_fee_url", "p2p/payment/fee/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("accountId", str(payFrom(c), "id"));
            p.put("amount", Bank.dec(c.x("amount")).doubleValue());
            p.put("to", payTo(c));
            p.put("status", "PENDING");
            p.put("sendDate", Bank.today());
            p.put("fee", num(map(bank.data, "fees"), "p2p").doubleValue());
            return Reply.xml(p2pPayment(new Xml("Success").open("NEXT_DAY".equals(c.x("transferSpeed")) ? "expeditedPayment" : "standardPayment"), bank, p));
        });
        r.add(null, "p2p_payment_cancel_url", "p2p/payment/cancel/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            String id = c.x("id") != null ? c.x("id") : c.query.get("id");
            Map<String, Object> p = Bank.find(maps(c.user, "p2pPayments"), "id", id);
            if (p == null || !"PENDING".equals(str(p, "status"))) return Reply.error(400, "NOT_CANCELABLE", "This payment cannot be cancelled.", "USER_ERROR");
            synchronized (bank) {
                // A cancelled payment goes from the list; its money goes back to the account.
                p.put("status", "CANCELLED");
                maps(c.user, "p2pPayments").remove(p);
                Map<String, Object> a = bank.account(str(p, "accountId"));
                if (a != null) bank.post(a, num(p, "amount"), "Cancelled payment to " + str(p, "to"), null);
            }
            return Reply.xml(p2pPayment(new Xml("Success").open("P2PPayment"), bank, p));
        });
        r.add("GET", "p2p_datachanges_url", "p2p/datachanges/%1$s/%2$s", c -> Reply.xml(new Xml("Success").el("lastUpdatedDate", Bank.now())
                .open("ResponseCollection").open("P2PDataChange").el("entityName", "ACCOUNT").el("entityFresh", true).close()
                .open("P2PDataChange").el("entityName", "CONTACT").el("entityFresh", true).close()));
        r.add("POST", "p2p_oob_continue_payment_url", "p2p/oob/continue/payment/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> p = Bank.find(maps(c.user, "p2pPayments"), "status", "ON_HOLD");
            if (p == null || maps(c.user, "oobVerified").isEmpty()) return Reply.error(400, "OOB_REQUIRED", "This payment needs a one-time code.", "USER_ERROR");
            synchronized (bank) {
                maps(c.user, "oobVerified").clear();
                p.put("status", "PENDING");
                debit(bank, bank.account(str(p, "accountId")), p);
            }
            return Reply.xml(p2pPayment(new Xml("Success").open("P2PPayment"), bank, p));
        });
        r.add("POST", "p2p_oob_fail_payment_url", "p2p/oob/fail/payment/%1$s/%2$s", c -> Reply.xml(new Xml("Success").el("status", "FAILED")));
    }

    /** Takes a payment's money from its account. */
    private static void debit(Bank bank, Map<String, Object> from, Map<String, Object> p) {
        String to = str(p, "to");
        p.put("transactionId", bank.post(from, num(p, "amount").negate(), "Payment to " + (to == null ? "contact" : to), str(p, "message")).get("id"));
    }

    /** The payer's account named in the payment's fromAccount. */
    private static Map<String, Object> payFrom(Call c) {
        List<String> from = Xml.blocks(c.body, "fromAccount");
        return AccountRoutes.own(c, from.isEmpty() ? null : Xml.text(from.get(0), "id"));
    }

    /** The contact whose email or phone token the payment names, by name. */
    private static String payTo(Call c) {
        for (String kind : new String[] {"emailToken", "phoneToken"}) {
            for (String b : Xml.blocks(c.body, kind)) {
                String id = Xml.text(b, "id");
                for (Map<String, Object> k : maps(c.user, "p2pContacts")) {
                    if (id != null && id.startsWith(str(k, "id") + "-")) return (str(k, "firstName") + " " + str(k, "lastName")).trim();
                }
            }
        }
        return null;
    }

    /** P2P dates go as MM-dd-yyyy. */
    private static String p2pDate(Map<String, Object> p) {
        return java.time.LocalDate.parse(str(p, "sendDate")).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy"));
    }

    private static Xml p2pAccount(Xml x, Map<String, Object> a) {
        return x.el("id", str(a, "id")).el("nickname", str(a, "nickName")).el("displayAccountNumber", AccountRoutes.mask(str(a, "number")))
                .open("availableBalance").el("currencyCode", "USD").el("amount", Bank.money(a.get("available"))).close()
                .el("status", "ACTIVE").el("default", "CHECKING".equals(str(a, "accountType")))
                .open("transferSpeedOptions").el("transferSpeedOption", "STANDARD").close();
    }

    private static Xml contact(Xml x, Map<String, Object> k) {
        x.el("id", str(k, "id")).el("firstName", str(k, "firstName")).el("lastName", str(k, "lastName"))
                .el("nickname", str(k, "nickName")).el("status", "ACTIVE");
        if (str(k, "email") != null) x.open("P2PEmailToken").el("id", str(k, "id") + "-E").el("contactId", str(k, "id"))
                .el("status", "ACTIVE").el("default", true).el("email", str(k, "email")).el("type", "PRIMARY").close();
        if (str(k, "phone") != null) x.open("P2PPhoneToken").el("id", str(k, "id") + "-P").el("contactId", str(k, "id"))
                .el("status", "ACTIVE").el("default", str(k, "email") == null).el("phoneNumber", str(k, "phone")).el("type", "MOBILE").close();
        return x;
    }

    private static Xml p2pPayment(Xml x, Bank bank, Map<String, Object> p) {
        Map<String, Object> a = bank.account(str(p, "accountId"));
        x.el("id", str(p, "id")).el("providerId", str(p, "id"));
        if (a != null) p2pAccount(x.open("fromAccount"), a).close();
        boolean pending = "PENDING".equals(str(p, "status"));
        return x.open("amount").el("currencyCode", "USD").el("amount", Bank.money(p.get("amount"))).close().el("messageText", str(p, "message"))
                .open("paymentFee").el("currencyCode", "USD").el("amount", Bank.money(p.getOrDefault("fee", 0))).close().el("sendDate", p2pDate(p)).el("deliveryDate", p2pDate(p))
                .el("status", str(p, "status")).el("transferSpeed", "STANDARD").el("paymentType", "SENDER")
                .el("cancelable", pending).el("editable", false).el("sentToContact", str(p, "to"));
    }

    // ---- mobile deposits ----

    private static void deposits(Routes r, Bank bank) {
        // 1014 / 1015: the registration state with the terms (XHTML, Base64), the capture settings and the deposit accounts.
        r.add("GET", "rdc_registration_url", "rdc/registration/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            boolean reg = Boolean.TRUE.equals(c.user.get("rdcRegistered"));
            String terms = "<html><body><p>Deposits made before 5 PM on business days are credited the same day.</p></body></html>";
            Xml x = new Xml("RemoteDepositRegistration").el("registrationStatus", reg ? "OK" : "NOT_REGISTERED").el("maxDepositAmount", "2500.00")
                    .el("XHTML", Base64.getEncoder().encodeToString(terms.getBytes(StandardCharsets.UTF_8)))
                    .el("sessionId", "rdc-" + UUID.randomUUID()).el("library", "MANUAL").el("imageFormat", "JPEG")
                    .el("imageMaxPixelWidth", "1600").el("compressionQuality", "0.5").open("Accounts");
            for (Map<String, Object> a : maps(c.user, "accounts")) {
                if ("DEPOSIT".equalsIgnoreCase(str(a, "category"))) AccountRoutes.account(x, a);
            }
            return Reply.xml(x);
        });
        r.add("PUT", "rdc_registration_url", "rdc/registration/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            if (!"OK".equals(c.x("registrationStatus"))) return Reply.error(400, "INVALID_REQUEST", "Please accept the terms.", "USER_ERROR");
            c.user.put("rdcRegistered", true);
            return Reply.xml(new Xml("RemoteDepositRegistration").el("registrationStatus", "OK").el("maxDepositAmount", "2500.00"));
        });
        // 1016 (POST) checks the front image and amount; 1017 (PUT) checks the back image and deposits the check into the chosen account.
        r.add("POST", "rdc_image_process_url", "rdc/image/process/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            if (!isImage(c.x("imageData"))) return Reply.error(400, "IMAGE_UNREADABLE", "The front image could not be read.", "FRONT");
            if (Bank.dec(c.x("amount")).signum() <= 0) return Reply.error(400, "INVALID_AMOUNT", "Please enter the check amount.", "USER_ERROR");
            String session = "rdc-" + UUID.randomUUID();
            c.user.put("rdcFront", session);
            return Reply.xml(new Xml("RemoteDeposit").el("sessionId", session).el("registerStatus", "OK"));
        });
        r.add("PUT", "rdc_image_process_url", "rdc/image/process/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> a = AccountRoutes.own(c, c.x("accountId") != null ? c.x("accountId") : c.arg(2));
            if (a == null) return Reply.error(400, "ACCOUNT_NOT_FOUND", "Please choose an account.", "USER_ERROR");
            if (c.user.remove("rdcFront") == null) return Reply.error(400, "IMAGE_MISSING", "Please capture the front of the check.", "FRONT");
            if (!isImage(c.x("imageData"))) return Reply.error(400, "IMAGE_UNREADABLE", "The back image could not be read.", "BACK");
            BigDecimal amount = Bank.dec(c.x("amount"));
            if (amount.signum() <= 0) return Reply.error(400, "INVALID_AMOUNT", "Please enter the check amount.", "USER_ERROR");
            Map<String, Object> d = new LinkedHashMap<>();
            synchronized (bank) {
                bank.post(a, amount, "Mobile deposit", null);
                d.put("id", bank.newId("DEP"));
                d.put("accountId", str(a, "id"));
                d.put("amount", amount.doubleValue());
                d.put("date", Bank.now());
                d.put("status", "ACCEPTED");
                maps(c.user, "deposits").add(0, d);
            }
            return Reply.xml(new Xml("RemoteDeposit").el("depositStatus", "ACCEPTED").el("confirmationNumber", str(d, "id"))
                    .el("depositStatusMessage", "Your deposit was received."));
        });
        // 1051 / 1052: the deposits as RemoteDepositTransactions, and a deposit's check image (Base64) as RemoteDepositImage.
        r.add("GET", "rdc_get_rdc_check_history_url", "rdc/get/rdc/check/history/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("RemoteDepositTransactions");
            for (Map<String, Object> d : maps(c.user, "deposits")) {
                Map<String, Object> a = AccountRoutes.own(c, str(d, "accountId"));
                x.open("transaction").el("id", str(d, "id")).el("transactionDate", str(d, "date")).el("reference", str(d, "id"))
                        .el("accountDescription", a == null ? null : str(a, "nickName"))
                        .el("displayAccountNumber", a == null ? null : "x" + str(a, "number").substring(str(a, "number").length() - 4))
                        .amount("submittedAmount", d.get("amount")).el("status", str(d, "status")).el("hasImage", true).close();
            }
            return Reply.xml(x);
        });
        r.add("GET", "rdc_get_rdc_check_image_url", "rdc/get/rdc/check/image/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> d = Bank.find(maps(c.user, "deposits"), "id", c.arg(2));
            if (d == null) return Reply.error(404, "NOT_FOUND", "No such deposit.", "USER_ERROR");
            return Reply.xml(new Xml("RemoteDepositImage").el("image", AccountRoutes.picture("Deposit " + str(d, "id") + "  $" + Bank.money(d.get("amount")))));
        });
    }

    // ---- business banking (JSON): company user, TINs, payment approvals, user access ----

    private static void business(Routes r, Bank bank) {
        // 1103 business customer, 1104 TINs (locations), 1105 entitlements per account.
        r.add("GET", "business_accounts_url", "business/accounts/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(c.user, "authId"));
            m.put("authId", str(c.user, "authId"));
            m.put("companyId", str(c.user, "companyId"));
            m.put("role", str(c.user, "role"));
            m.put("approvalStatus", "ACTIVE");
            m.put("person", str(c.user, "name"));
            m.put("fiid", Map.of("value", c.arg(0)));
            return Reply.json(m);
        });
        r.add("GET", "tin_accounts_url", "tin/accounts/%1$s/%2$s", c ->
                c.user == null ? BankServer.noSession() : Reply.json(Map.of("entitledLocations", maps(c.user, "tins"))));
        r.add("GET", "tin_account_entitlements_url", "tin/account/entitlements/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> list = new java.util.ArrayList<>();
            for (Map<String, Object> t : maps(c.user, "tins")) {
                for (Map<String, Object> a : maps(c.user, "accounts")) {
                    list.add(Map.of("accountId", Map.of("value", str(a, "id")), "action", Map.of("id", Map.of("value", "VIEW")),
                            "resource", Map.of("description", str(a, "nickName"), "productUserGuid", Map.of("value", str(t, "productUserGuid")))));
                }
            }
            return Reply.json(Map.of("entitlements", list));
        });
        // 2012 count, 2021 pending approvals (each description is JSON text), 2022 approve or decline one.
        r.add("GET", "approval_count_url", "payment/approval/count/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("approvalsTotalCount", String.valueOf(pending(c.user).size()));
            m.put("oobEnabledActions", str(c.user, "oobEnabledActions"));
            return Reply.json(m);
        });
        r.add("GET", "payment_approval_url", "payment/approval/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> list = new java.util.ArrayList<>();
            for (Map<String, Object> a : pending(c.user)) {
                list.add(Map.of("approvalItemId", str(a, "approvalItemId"), "approvalType", str(a, "approvalType"),
                        "description", Json.write(map(a, "description"))));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("approvals", list);
            m.put("oobEnabledActions", str(c.user, "oobEnabledActions"));
            return Reply.json(m);
        });
        r.add("POST", "payment_approval_url", "payment/approval/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> body = c.json();
            Map<String, Object> a = Bank.find(pending(c.user), "approvalItemId", str(body, "approvalItemId"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (a == null) {
                m.put("success", false);
                m.put("errorCode", "PAYMENTS-APP001");
                m.put("errorMessage", "This item is no longer waiting for approval.");
                return Reply.json(m);
            }
            boolean approve = "APPROVED".equalsIgnoreCase(str(body, "actionType"));
            // An action the user's oobEnabledActions names needs a verified one-time code first: the
            // transaction id handed out here comes back once the code for it was verified.
            String kind = a.get("approvalType").toString().startsWith("USER") ? "users" : "payments";
            boolean oob = String.valueOf(c.user.get("oobEnabledActions")).contains(kind + (approve ? "_approve" : "_decline"));
            if (oob && maps(c.user, "oobVerified").stream().noneMatch(v -> c.headers.containsValue(str(v, "id")))) {
                m.put("success", false);
                m.put("oobCached", false);
                m.put("guid", bank.newId("TX"));
                return Reply.json(m);
            }
            a.put("status", approve ? "APPROVED" : "DECLINED");
            a.put("actionDate", Bank.now());
            m.put("success", true);
            m.put("guid", str(a, "approvalItemId"));
            return Reply.json(m);
        });
        // 2018 users of the company; 2020 hold / 2019 unhold; 2017 access code; 2015 password reset.
        r.add("GET", "user_access_url", "user/access/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Object> list = new java.util.ArrayList<>();
            for (Map<String, Object> u : maps(c.user, "businessUsers")) {
                Map<String, Object> m = new LinkedHashMap<>(u);
                m.remove("phone");
                m.put("status", Bank.flag(u, "disabled") ? "On hold" : Bank.flag(u, "locked") ? "Locked" : "Active");
                m.put("destinations", Map.of("destination", List.of(
                        Map.of("id", Map.of("value", str(u, "userId") + "-SMS"), "contactInfo", str(u, "phone"), "protocol", "SMS", "activated", true))));
                list.add(m);
            }
            return Reply.json(Map.of("landingPageInfo", list));
        });
        r.add("POST", "user_access_hold_url", "user/access/hold/%1$s/%2$s/%3$s", c -> userFlag(c, "disabled", true));
        r.add("POST", "user_access_unhold_url", "user/access/unhold/%1$s/%2$s/%3$s", c -> userFlag(c, "disabled", false));
        r.add("GET", "user_access_generate_access_code_url", "user/access/generate/access/code/%1$s/%2$s/%3$s", c -> {
            Map<String, Object> u = c.user == null ? null : Bank.find(maps(c.user, "businessUsers"), "userId", c.arg(2));
            if (u == null) return Reply.jsonError(404, "USER_NOT_FOUND", "This user was not found.", "USER_ERROR");
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            u.put("accessCode", code);
            return Reply.json(Map.of("otp", code, "otpAge", "900"));
        });
        r.add("PUT", "user_access_reset_password_url", "user/access/reset/password/%1$s/%2$s/%3$s/%4$s", c -> {
            Map<String, Object> u = c.user == null ? null : Bank.find(maps(c.user, "businessUsers"), "userId", c.arg(2));
            if (u == null) return Reply.jsonError(404, "USER_NOT_FOUND", "This user was not found.", "USER_ERROR");
            u.put("passwordResetTo", c.arg(3));
            boolean wasLocked = Bank.flag(u, "locked");
            u.put("locked", false);
            return Reply.json(Map.of("resetSuccessful", true, "unlockSuccessful", wasLocked));
        });
    }

    private static List<Map<String, Object>> pending(Map<String, Object> user) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> a : maps(user, "approvals")) if ("PENDING".equals(str(a, "status"))) out.add(a);
        return out;
    }

    private static Reply userFlag(Call c, String flag, boolean value) {
        Map<String, Object> u = c.user == null ? null : Bank.find(maps(c.user, "businessUsers"), "userId", c.arg(2));
        if (u == null) return Reply.jsonError(404, "USER_NOT_FOUND", "This user was not found.", "USER_ERROR");
        u.put(flag, value);
        return Reply.ok();
    }

    // ---- small helpers ----

    /** Whether Base64 text holds a JPEG or PNG image. */
    private static boolean isImage(String base64) {
        if (base64 == null) return false;
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length > 8 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static Reply offerFlag(Call c, String flag) {
        if (c.user == null) return BankServer.noSession();
        // The offer is named in the path (activate) or in the body's offer list (mark as served).
        List<String> named = Xml.blocks(c.body, "id");
        for (Map<String, Object> o : maps(c.user, "offers")) if (c.args.contains(str(o, "id")) || named.contains(str(o, "id"))) o.put(flag, true);
        return Reply.ok();
    }

    private static Xml destination(Xml x, Map<String, Object> d) {
        for (String f : new String[] {"id", "contactInfo", "nickname", "protocol", "platform", "devicetype"}) x.el(f, str(d, f));
        return x.el("activated", true).el("default", false).el("enrolledDateTime", str(d, "enrolledDateTime"));
    }

    private static double parse(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dist(Map<String, Object> l, double lat, double lon) {
        double dLat = Math.toRadians(num(l, "latitude").doubleValue() - lat), dLon = Math.toRadians(num(l, "longitude").doubleValue() - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(num(l, "latitude").doubleValue())) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }
}
