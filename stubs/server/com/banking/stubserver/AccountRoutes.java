// Stands in for the bank's servers: accounts, history, check images, transfers, recipients and scheduled transfers of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Call;
import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.banking.stubserver.Bank.map;
import static com.banking.stubserver.Bank.maps;
import static com.banking.stubserver.Bank.num;
import static com.banking.stubserver.Bank.str;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Requests 1002/1073, 1003, 1024, 1102, 1005/1045/1065, 1061-1064/1066, 1067-1069, the add-recipient page, and the quick-balance calls. */
final class AccountRoutes {
    private AccountRoutes() {}

    static void register(Routes r, Bank bank) {
        // 1002 / 1073: the account list with balances.
        r.add("GET", "accounts_detail_url", "accounts/detail/%1$s/%2$s", c -> c.user == null ? BankServer.noSession() : Reply.xml(accounts(c.user)));
        // 1003: history of one account, optionally between startDate and endDate (yyyy-MM-dd).
        r.add("GET", "transaction_history_url", "transaction/history/%1$s/%2$s/%3$s", c -> {
            Map<String, Object> a = own(c, c.arg(2));
            if (a == null) return Reply.error(404, "ACCOUNT_NOT_FOUND", "This account was not found.", "USER_ERROR");
            String from = c.query.get("startDate"), to = c.query.get("endDate");
            Xml x = new Xml("AccountTransactions").el("accountId", str(a, "id"));
            x.open("range").el("startDate", from).el("endDate", to).close();
            for (Map<String, Object> t : maps(a, "history")) {
                String day = str(t, "date").substring(0, 10);
                if (from != null && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
                if (to != null && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
                historyItem(x, a, t);
            }
            return Reply.xml(x);
        });
        // 1024 / 1102: check and deposit slip images (drawn on the fly).
        r.add("GET", "get_check_image_url", "get/check/image/%1$s/%2$s/%3$s", c -> {
            String id = c.query.get("checkImgIdentifier");
            Map<String, Object> a = own(c, c.arg(2));
            Map<String, Object> t = a == null ? null : Bank.find(maps(a, "history"), "checkImageIdentifier", id);
            if (t == null) return Reply.error(404, "IMAGE_NOT_FOUND", "The check image is not available.", "USER_ERROR");
            return Reply.xml(new Xml("CheckImage").el("accountId", str(a, "id")).el("checkNumber", str(t, "checkNumber")).el("imageFormat", "PNG")
                    .el("image", picture("Check " + str(t, "checkNumber") + "  $" + Bank.money(num(t, "amount").abs())))
                    .el("backimage", picture("Endorsed")));
        });
        r.add("GET", "get_deposit_slip_image_url", "get/deposit/slip/image/%1$s/%2$s/%3$s/%4$s", c -> {
            Map<String, Object> a = own(c, c.arg(2));
            Map<String, Object> t = a == null ? null : Bank.find(maps(a, "history"), "depositSlipIdentifier", c.arg(3));
            if (t == null) return Reply.error(404, "IMAGE_NOT_FOUND", "The deposit slip image is not available.", "USER_ERROR");
            return Reply.xml(new Xml("DepositSlipImage").el("imageFormat", "PNG")
                    .el("image", picture("Deposit slip " + str(t, "depositSlipIdentifier") + "  $" + Bank.money(num(t, "amount").abs()))));
        });

        // 1005 (transfer), 1045 (overpayment test), 1065 (fee test): one request type each, same URL.
        r.add("POST", "transfer_money_url", "transfer/money/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> from = own(c, c.x("fromAccountId"));
            Map<String, Object> to = own(c, c.x("toAccountId"));
            BigDecimal amount = Bank.dec(c.x("amount"));
            boolean test = "true".equalsIgnoreCase(c.query.get("test")) || c.x("transferType") != null && c.x("transferType").contains("TEST");
            return transferReply(bank, from, to, amount, c.x("transferMemo"), test);
        });
        // 1061-1063: other members this user can send money to; 1064/1066: send to one of them.
        r.add("GET", "intra_fi_recipients_url", "intra/fi/recipients/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("IntraFIRecipients");
            for (Map<String, Object> rc : maps(c.user, "recipients")) recipient(x.open("IntraFIRecipient"), rc).close();
            return Reply.xml(x);
        });
        r.add("GET", "intra_fi_recipient_url", "intra/fi/recipient/%1$s/%2$s/%3$s", c -> {
            Map<String, Object> rc = c.user == null ? null : Bank.find(maps(c.user, "recipients"), "id", c.arg(2));
            if (rc == null) return Reply.error(404, "RECIPIENT_NOT_FOUND", "This recipient was not found.", "USER_ERROR");
            return Reply.xml(recipient(new Xml("IntraFIRecipient"), rc));
        });
        // The FI's add-recipient page, opened by the app in a web view: the member gives the other
        // member's account number and last name; a match is kept and the page hands its id to the app.
        r.add("GET", "add_recipient_page", "recipients/add", c -> recipientForm(""));
        r.add("POST", "add_recipient_page", "recipients/add", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, String> f = c.form();
            Map<String, Object> target = byNumber(bank, f.get("accountNumber"));
            Map<String, Object> owner = target == null ? null : bank.ownerOf(target);
            if (owner == null || owner == c.user || !str(owner, "lastName").equalsIgnoreCase(f.get("lastName"))) {
                return recipientForm("No member account matches this number and last name.");
            }
            Map<String, Object> rc = new LinkedHashMap<>();
            rc.put("id", bank.newId("R"));
            rc.put("nickName", f.getOrDefault("nickName", "").isEmpty() ? str(owner, "name") : f.get("nickName"));
            rc.put("lastName", str(owner, "lastName"));
            rc.put("accountId", str(target, "id"));
            rc.put("accountNumber", str(target, "number"));
            rc.put("accountType", str(target, "accountType"));
            synchronized (bank) { maps(c.user, "recipients").add(rc); }
            return new Reply(302, "text/html", new byte[0]).header("Location", "cma://addRecipient?success=true&id=" + rc.get("id"));
        });
        r.add("DELETE", "intra_fi_recipient_url", "intra/fi/recipient/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> rc = Bank.find(maps(c.user, "recipients"), "id", c.arg(2));
            if (rc == null) return Reply.error(404, "RECIPIENT_NOT_FOUND", "This recipient was not found.", "USER_ERROR");
            synchronized (bank) { maps(c.user, "recipients").remove(rc); }
            return Reply.xml(recipient(new Xml("IntraFIRecipient"), rc));
        });
        r.add("POST", "intra_fi_transfer_money_url", "intra/fi/transfer/money/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            String rid = c.x("toRecipientId") != null ? c.x("toRecipientId") : c.arg(2);
            Map<String, Object> rc = Bank.find(maps(c.user, "recipients"), "id", rid);
            Map<String, Object> to = rc == null ? null : bank.account(str(rc, "accountId"));
            boolean test = "true".equalsIgnoreCase(c.query.get("test")) || c.x("transferType") != null && c.x("transferType").contains("TEST");
            return transferReply(bank, own(c, c.x("fromAccountId")), to, Bank.dec(c.x("amount")), c.x("transferMemo"), test);
        });

        // 1067-1069: scheduled (recurring) transfers, kept as subscriptions.
        r.add("GET", "get_scheduled_transfers_url", "get/scheduled/transfers/%1$s/%2$s", c ->
                c.user == null ? BankServer.noSession() : Reply.xml(subscriptions(maps(c.user, "scheduledTransfers"))));
        r.add(null, "srt_create_subscription_url", "srt/create/subscription/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> s = readSubscription(c.body);
            List<Map<String, Object>> list = maps(c.user, "scheduledTransfers");
            synchronized (bank) {
                Map<String, Object> old = Bank.find(list, "id", str(s, "id"));
                if (old != null) list.remove(old);
                if (str(s, "id") == null || str(s, "id").isEmpty()) s.put("id", bank.newId("ST"));
                s.put("fiId", c.arg(0));
                s.put("fiCustomerId", str(c.user, "ficustomerId"));
                s.putIfAbsent("eventTypeId", "SCHEDULED_TRANSFER");
                s.put("status", "A");
                s.put("createdDateTime", old != null ? old.get("createdDateTime") : Bank.now());
                s.put("updateDateTime", Bank.now());
                Map<String, Object> cond = map(s, "conditions");
                // The app sends the start as MM/dd/yyyy and reads the next date as ISO.
                String start = str(cond, "STARTDATE");
                s.put("nextDate", start != null && start.matches("\\d\\d/\\d\\d/\\d{4}")
                        ? start.substring(6) + "-" + start.substring(0, 2) + "-" + start.substring(3, 5) : Bank.today());
                list.add(s);
            }
            return Reply.xml(subscription(new Xml("subscription"), s));
        });
        r.add("DELETE", "delete_scheduled_transfers_url", "delete/scheduled/transfers/%1$s/%2$s/%3$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> s = Bank.find(maps(c.user, "scheduledTransfers"), "id", c.arg(2));
            if (s == null) return Reply.error(404, "SUBSCRIPTION_NOT_FOUND", "This scheduled transfer was not found.", "USER_ERROR");
            synchronized (bank) { maps(c.user, "scheduledTransfers").remove(s); }
            return Reply.ok();
        });

        // Quick balance and the watch: OAuth2 password grant, then accounts / recent transactions.
        r.add("POST", "apigee_oauth2_url", "apigee/oauth2", c -> {
            String body = c.body;
            String name = null, pass = null;
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                if (p[0].equals("username")) name = java.net.URLDecoder.decode(p.length > 1 ? p[1] : "", "UTF-8");
                if (p[0].equals("password")) pass = java.net.URLDecoder.decode(p.length > 1 ? p[1] : "", "UTF-8");
            }
            // Unlike an OAuth2 password grant, where grant_type, username and password are all
            // required, this stub ignores grant_type. When no username is sent, it takes the user
            // of the current session. When no password is sent, it skips the password check.
            Map<String, Object> u = name == null ? c.user : bank.userByLogin(name);
            if (u == null || (pass != null && !pass.equals(str(u, "password")))) {
                return Reply.jsonError(401, "invalid_grant", "The user ID or password is not correct.", "USER_ERROR");
            }
            String token = "qb-" + UUID.randomUUID();
            bank.openSession(u, token);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", token);
            m.put("token_type", "Bearer");
            m.put("expires_in", 1799);
            // The refresh token is random and is only put in this reply, never kept, so the stub
            // has nothing to check it against later.
            m.put("refresh_token", "qbr-" + UUID.randomUUID());
            return Reply.json(m);
        });
        // Quick balance accounts in the user's order, each with its quick balance flag: the complete list (sorting) and the one the app filters.
        BankServer.Handler quick = c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("accounts");
            for (Map<String, Object> a : maps(c.user, "accounts")) {
                x.open("account").el("id", str(a, "id")).el("displayName", str(a, "nickName")).el("accountNumber", mask(str(a, "number")))
                        .el("currentBalance", Bank.money(a.get("balance"))).el("availableBalance", Bank.money(a.get("available")))
                        .el("category", str(a, "category")).el("accountType", str(a, "accountType")).el("hidden", false).el("quickBalanceEnabled", !Boolean.FALSE.equals(a.get("quickBalanceEnabled"))).close();
            }
            return Reply.xml(x);
        };
        r.add("GET", "get_accounts_url", "get/accounts/%1$s/%2$s", quick);
        r.add("GET", "get_complete_accounts_url", "get/complete/accounts/%1$s/%2$s", quick);
        r.add("GET", "oauth2_base_get_transaction_details_url", "oauth2/base/get/transaction/details/%1$s/%2$s/%3$s", c -> {
            Map<String, Object> a = own(c, c.arg(2));
            if (a == null) return Reply.error(404, "ACCOUNT_NOT_FOUND", "This account was not found.", "USER_ERROR");
            Xml x = new Xml("AccountTransactions").el("accountId", str(a, "id"));
            List<Map<String, Object>> h = maps(a, "history");
            for (Map<String, Object> t : h.subList(0, Math.min(10, h.size()))) historyItem(x, a, t);
            return Reply.xml(x);
        });
        // The account order and quick balance flags, as {"accounts": [{"id", "quickBalanceEnabled"}...]}.
        r.add("PUT", "set_sort_order_url", "set/sort/order/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> accounts = maps(c.user, "accounts"), sorted = new ArrayList<>();
            synchronized (bank) {
                for (Map<String, Object> o : maps(Json.obj(c.body), "accounts")) {
                    Map<String, Object> a = own(c, str(o, "id"));
                    if (a == null || sorted.contains(a)) continue;
                    a.put("quickBalanceEnabled", o.get("quickBalanceEnabled"));
                    sorted.add(a);
                }
                accounts.removeAll(sorted);
                accounts.addAll(0, sorted);
            }
            return Reply.ok();
        });
    }

    // ---- accounts ----

    /** An account of the signed-in user by id (null when it is not theirs). */
    static Map<String, Object> own(Call c, String id) {
        return c.user == null || id == null ? null : Bank.find(maps(c.user, "accounts"), "id", id);
    }

    private static Map<String, Object> byNumber(Bank bank, String number) {
        if (number == null) return null;
        for (Map<String, Object> u : bank.users) {
            Map<String, Object> a = Bank.find(maps(u, "accounts"), "number", number);
            if (a != null) return a;
        }
        return null;
    }

    static String mask(String number) {
        return number == null || number.length() < 4 ? number : "*" + number.substring(number.length() - 4);
    }

    static Xml accounts(Map<String, Object> user) {
        Xml x = new Xml("Accounts");
        synchronized (BankServer.bank) {
            for (Map<String, Object> a : maps(user, "accounts")) account(x, a);
        }
        return x;
    }

    static void account(Xml x, Map<String, Object> a) {
        boolean loan = "LOAN".equalsIgnoreCase(str(a, "category"));
        x.open("account").el("id", str(a, "id")).el("category", str(a, "category")).el("accountType", str(a, "accountType"))
                .el("ownershipType", "PRIMARY").el("nickName", str(a, "nickName")).el("accountStatus", "OPEN")
                .el("description", str(a, "description") != null ? str(a, "description") : str(a, "nickName"))
                .open("displayFlag").el("summary", true).el("transferFrom", !loan)
                .el("transferTo", true).el("isHistoryEnabled", true).close()
                .el("displayAccountNumber", mask(str(a, "number")))
                .open("accountNumber").el("hostValue", str(a, "number")).el("displayValue", mask(str(a, "number")))
                .el("billPayValue", str(a, "number")).el("rdcAccountValue", str(a, "number")).el("pfmValue", str(a, "number")).el("plasticCardValue", str(a, "card")).close()
                .open("balance").amount("currentBalance", a.get("balance")).amount("availableBalance", a.get("available")).close()
                .open("fiAccountType").el("type", str(a, "accountType")).el("description", str(a, "accountType")).close()
                .el("routingNumber", "011000015").el("displayRoutingNumber", "*0015")
                .el("interestRate", str(a, "interestRate")).el("annualPercentageYield", str(a, "apy"));
        if (loan) {
            x.amount("nextPaymentAmount", a.get("nextPaymentAmount")).el("nextPaymentDate", str(a, "nextPaymentDate"))
                    .amount("payOffAmount", num(a, "balance").abs()).amount("minimumPayment", a.get("nextPaymentAmount"))
                    .amount("lineOfCreditLimit", a.get("creditLimit"));
        }
        x.open("regDLimits").el("hostTransferCount", "0").el("maxTransferCount", "6").close().close();
    }

    static void historyItem(Xml x, Map<String, Object> a, Map<String, Object> t) {
        BigDecimal amount = num(t, "amount");
        x.open("accountTransaction").el("id", str(t, "id")).el("transactionDate", str(t, "date"))
                .open("amount").el("amount", Bank.money(amount.abs())).el("currencyCode", "USD").close()
                .el("pending", Boolean.TRUE.equals(t.get("pending"))).el("checkNumberStr", str(t, "checkNumber"))
                .el("accountId", str(a, "id")).el("checkImageIdentifier", str(t, "checkImageIdentifier"))
                .el("depositSlipIdentifier", str(t, "depositSlipIdentifier"))
                .el("description", str(t, "description")).el("displayDescription", str(t, "description"))
                .el("creditTransaction", amount.signum() > 0).el("memo", str(t, "memo"))
                .amount("ledgerBalance", t.get("runningBalance")).close();
    }

    // ---- transfers ----

    private static Reply transferReply(Bank bank, Map<String, Object> from, Map<String, Object> to, BigDecimal amount, String memo, boolean test) {
        if (from == null || to == null) return Reply.error(400, "INVALID_ACCOUNT", "Please choose both accounts.", "USER_ERROR");
        BigDecimal fee = num(map(bank.data, "fees"), "transfer");
        String status = "COMPLETED";
        if (!test) {
            String err = bank.transfer(from, to, amount, memo);
            if (err != null) return Reply.error(400, "TRANSFER_FAILED", err, "USER_ERROR");
            if (fee.signum() > 0) bank.post(from, fee.negate(), "Transfer fee", null);
        } else {
            status = "VERIFIED";
        }
        Xml x = new Xml("Transfer").el("id", bank.newId("X")).el("fromAccountId", str(from, "id")).el("toAccountId", str(to, "id"))
                .amount("amount", amount).amount("transferFee", fee).el("transferStatus", status)
                .el("transferMemo", memo).el("transferDate", Bank.now())
                .el("regE", "Transfers made after 8 PM are processed the next business day.");
        if ("LOAN".equalsIgnoreCase(str(to, "category"))) x.amount("toAcctPayOffAmount", num(to, "balance").abs());
        return Reply.xml(x);
    }

    private static Reply recipientForm(String error) {
        String html = "<html><body><p>" + error + "</p><form method=\"post\" action=\"/recipients/add\">"
                + "<input name=\"accountNumber\" placeholder=\"Account number\"><input name=\"lastName\" placeholder=\"Last name\">"
                + "<input name=\"nickName\" placeholder=\"Nickname\"><button type=\"submit\">Add</button></form></body></html>";
        return new Reply(200, "text/html", html.getBytes(UTF_8));
    }

    private static Xml recipient(Xml x, Map<String, Object> rc) {
        return x.el("id", str(rc, "id")).el("nickName", str(rc, "nickName")).el("accountId", mask(str(rc, "accountNumber")))
                .el("accountType", str(rc, "accountType"));
    }

    // ---- subscriptions (scheduled transfers, alerts) ----

    /** Reads a posted subscription: its plain fields, condition entries and actions with their attributes. */
    static Map<String, Object> readSubscription(String body) {
        Map<String, Object> s = new LinkedHashMap<>();
        for (String f : new String[] {"id", "eventTypeId", "status"}) {
            String v = Xml.text(body.replaceAll("(?s)<(\\w+:)?subscriptionActions.*", ""), f);
            if (v != null) s.put(f, v);
        }
        Map<String, Object> cond = new LinkedHashMap<>();
        for (String m : Xml.blocks(body, "subscriptionEventConditionsMap")) entries(m, cond);
        s.put("conditions", cond);
        List<Map<String, Object>> actions = new java.util.ArrayList<>();
        for (String a : Xml.blocks(body, "subscriptionAction")) {
            Map<String, Object> act = new LinkedHashMap<>();
            act.put("name", Xml.text(a.replaceAll("(?s)<(\\w+:)?subscriptionActionAttributesMap.*", ""), "name"));
            Map<String, Object> attrs = new LinkedHashMap<>();
            entries(a, attrs);
            act.put("attributes", attrs);
            actions.add(act);
        }
        s.put("actions", actions);
        return s;
    }

    private static void entries(String xml, Map<String, Object> into) {
        for (String e : Xml.blocks(xml, "entry")) into.put(Xml.text(e, "key"), Xml.text(e, "value"));
    }

    static Xml subscriptions(List<Map<String, Object>> list) {
        Xml x = new Xml("Subscriptions");
        synchronized (BankServer.bank) {
            for (Map<String, Object> s : list) subscription(x.open("subscription"), s).close();
        }
        return x;
    }

    @SuppressWarnings("unchecked")
    static Xml subscription(Xml x, Map<String, Object> s) {
        x.el("createdDateTime", str(s, "createdDateTime")).el("fiCustomerId", str(s, "fiCustomerId")).el("fiId", str(s, "fiId"));
        // The stand-in makes no scheduled runs itself, so all the runs a subscription was given remain.
        x.open("fulfillment").el("nextDate", str(s, "nextDate")).el("endDate", str(map(s, "conditions"), "ENDDATE"))
                .el("remainingRuns", str(map(s, "conditions"), "NUMBEROFEXECUTIONS")).close();
        x.el("id", str(s, "id")).el("eventTypeId", str(s, "eventTypeId"));
        x.open("subscriptionEventConditionsMap").open("map");
        map(s, "conditions").forEach((k, v) -> x.open("entry").el("key", k).el("value", v == null ? "" : v).close());
        x.close().close().open("subscriptionActions");
        for (Map<String, Object> a : maps(s, "actions")) {
            x.open("subscriptionAction").el("name", str(a, "name")).open("subscriptionActionAttributesMap").open("map");
            map(a, "attributes").forEach((k, v) -> x.open("entry").el("key", k).el("value", v == null ? "" : v).close());
            x.close().close().close();
        }
        return x.close().el("status", str(s, "status")).el("updateDateTime", str(s, "updateDateTime"));
    }

    /** A small PNG with a caption, Base64-encoded, as the image services send it. */
    static String picture(String caption) throws Exception {
        BufferedImage img = new BufferedImage(600, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 600, 270);
        g.setColor(new Color(0x334455));
        g.drawRect(8, 8, 583, 253);
        try {
            g.drawString(caption, 30, 60);
        } catch (Throwable noFonts) {
            g.fillRect(30, 50, 300, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
