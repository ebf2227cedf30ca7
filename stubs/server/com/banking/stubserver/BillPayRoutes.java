// Stands in for the bank's servers: bill pay (payees, payments, e-bills, automatic payment rules, disclosures) of the local stub bank server.
package com.banking.stubserver;

import com.banking.stubserver.BankServer.Call;
import com.banking.stubserver.BankServer.Reply;
import com.banking.stubserver.BankServer.Routes;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.banking.stubserver.Bank.map;
import static com.banking.stubserver.Bank.maps;
import static com.banking.stubserver.Bank.str;

/** Requests 1029, 1008, 1083/1078/1088, 1007, 1031, 1019/1093/1091, 1009/1075, 1011, 1042, 1090, 1076-1089, 1100/1101, add payee, merchant search. */
final class BillPayRoutes {
    private BillPayRoutes() {}

    static void register(Routes r, Bank bank) {
        r.add("GET", "customer_id_url", "customer/id/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            // A user not yet registered for bill pay has no bill pay id: bill pay's start-up is refused until they register.
            if (str(c.user, "billPayUserId") == null) return billError(403, "BP_REGISTRATION", "Please register for bill pay.");
            return Reply.xml(new Xml("User").el("loginId", str(c.user, "billPayUserId")).el("emailAddress", str(c.user, "email")));
        });
        // The bill pay registration page (bill pay configuration registration.url + /{fiid}/register): the user
        // enrols, gets a bill pay id and the page hands the app its result.
        r.add(null, "billpay_register_page", "billpay/register/%1$s/register", c -> {
            if (c.user == null) return BankServer.noSession();
            String page = "<form method='post'><p>Pay your bills from your accounts.</p><input type='submit' name='enrol' value='Enrol'></form>";
            if ("POST".equals(c.method)) {
                synchronized (bank) { c.user.putIfAbsent("billPayUserId", "BP" + str(c.user, "ficustomerId")); }
                page = "<script>location.href='cma://BPReg-Success';</script>";
            }
            return new Reply(200, "text/html", ("<html><body>" + page + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        r.add("POST", "payees_url", "payees", c -> c.user == null ? BankServer.noSession() : Reply.xml(payees(c.user)));
        r.add("PUT", "payees_url", "payees", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payees"), "id", c.x("id"));
            if (p == null) return billError(404, "PAYEE_NOT_FOUND", "This payee was not found.");
            synchronized (bank) { readPayee(c.body, p); }
            return Reply.xml(payee(new Xml("Success").open("Payee"), p));
        });
        r.add("GET", "bill_pay_payee_url", "bill/pay/payee/%1$s", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payees"), "id", c.arg(0));
            return p == null ? billError(404, "PAYEE_NOT_FOUND", "This payee was not found.") : Reply.xml(payee(new Xml("Success").open("Payee"), p));
        });
        r.add("DELETE", "bill_pay_payee_url", "bill/pay/payee/%1$s", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payees"), "id", c.arg(0));
            if (p == null) return billError(404, "PAYEE_NOT_FOUND", "This payee was not found.");
            synchronized (bank) { maps(c.user, "payees").remove(p); }
            return Reply.xml(payee(new Xml("Success").open("Payee"), p));
        });
        Handler addPayee = c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> p = new LinkedHashMap<>();
            readPayee(c.body, p);
            if (str(p, "name") == null) return billError(400, "PAYEE_NAME_REQUIRED", "Please enter the payee's name.");
            p.put("id", bank.newId("P"));
            p.put("status", "ACTIVE");
            synchronized (bank) { maps(c.user, "payees").add(p); }
            return Reply.xml(payee(new Xml("Success").open("Payee"), p));
        };
        r.add("POST", "bill_pay_payee_url", "bill/pay/payee/%1$s", addPayee::handle);
        // The add payee service reads ids with their id domains, a category and a metaData block.
        r.add("POST", "add_new_payee_url", "add/new/payee", c -> {
            Reply reply = addPayee.handle(c);
            if (reply.status != 200) return reply;
            Map<String, Object> p = maps(c.user, "payees").get(maps(c.user, "payees").size() - 1);
            Map<String, Object> a = map(p, "address");
            Xml x = new Xml("Success").open("Payee").open("id", "idDomain=\"PAYEE\"").text(str(p, "id")).close()
                    .el("accountNumber", str(p, "accountNumber")).open("address");
            a.forEach((k, v) -> x.el(k, str(a, k)));
            return Reply.xml(x.close().open("categoryId", "idDomain=\"CATEGORY\"").text("1").close().el("categoryName", str(p, "category") == null ? "Other" : str(p, "category"))
                    .el("cutoffTime", "20:00").el("leadDays", 3).open("merchantId", "idDomain=\"MERCHANT\"").text(str(p, "merchantId") == null ? "" : str(p, "merchantId")).close()
                    .open("metaData").el("createdTime", Bank.now()).el("lastUpdatedTime", Bank.now()).close()
                    .el("name", str(p, "name")).el("nickname", str(p, "nickname")).el("payeeType", str(p, "merchantId") == null ? "UNMANAGED" : "MANAGED")
                    .el("revision", 1).el("status", "ACTIVE").el("eBillStatus", "NOT_AVAILABLE"));
        });
        r.add(null, "merchant_search_url", "merchant/search", c -> {
            String q = c.x("merchantName") == null ? "" : c.x("merchantName").toLowerCase();
            Xml x = new Xml("Success").open("Merchants");
            for (Map<String, Object> m : maps(bank.data, "merchants")) {
                if (!str(m, "name").toLowerCase().contains(q)) continue;
                x.open("Merchant").open("id", "idDomain=\"MERCHANT\"").text(str(m, "id")).close().el("globle", false)
                        .el("groupName", str(m, "category")).el("name", str(m, "name")).el("revision", "1").close();
            }
            return Reply.xml(x);
        });

        // 1007 / 1031 / 1090: what a payment can be paid from, and when.
        r.add("GET", "funding_accounts_url", "funding/accounts", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("Success").open("FundingAccounts");
            for (Map<String, Object> a : maps(c.user, "accounts")) {
                if (!"DEPOSIT".equalsIgnoreCase(str(a, "category"))) continue;
                x.open("FundingAccount").el("id", str(a, "id")).el("name", str(a, "nickName")).el("nickname", str(a, "nickName"))
                        .el("providerAccountNumber", AccountRoutes.mask(str(a, "number"))).el("accountType", str(a, "accountType"))
                        .amount("availableBalance", a.get("available")).amount("balance", a.get("balance")).el("default", false).close();
            }
            return Reply.xml(x);
        });
        r.add("POST", "billpay_business_date", "billpay/business/date", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payees"), "id", c.x("payeeId"));
            int lead = p == null || str(p, "leadDays") == null ? 3 : Integer.parseInt(str(p, "leadDays"));
            Xml x = new Xml("Success").open("BusinessDates");
            LocalDate d = LocalDate.now();
            for (int n = 0; n < 60; d = d.plusDays(1)) {
                if (!businessDay(d)) continue;
                x.open("BusinessDate").el("paymentDate", d.toString()).el("expectedDeliveryDate", addBusinessDays(d, lead).toString()).close();
                n++;
            }
            return Reply.xml(x);
        });
        r.add("GET", "bill_pay_payee_expedited_payment_options", "bill/pay/payee/expedited/payment/options/%1$s", c -> {
            LocalDate d = LocalDate.now();
            Xml x = new Xml("Success").open("PaymentOptions");
            for (Object[] o : EXPEDITED) {
                x.open("PaymentOption").el("deliveryMethod", o[0]).el("description", o[1]).el("leadDays", o[3])
                        .amount("feeAmount", o[2]).amount("minAmount", 1).amount("maxAmount", 5000).el("fundingMethod", o[4])
                        .el("nextPaymentDate", d.toString()).el("expectedDeliveryDate", addBusinessDays(d, (int) o[3]).toString()).el("cutoffTime", "14:00").close();
            }
            return Reply.xml(x);
        });

        // 1019 schedule / 1093 edit / 1091 get one / 1009 list / 1075 payee history / 1011 cancel.
        r.add("POST", "scheduled_bill_payment_url", "scheduled/bill/payment", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> p = readPayment(c);
            if (Bank.find(maps(c.user, "payees"), "id", str(p, "payeeId")) == null) return billError(400, "PAYEE_NOT_FOUND", "Please choose a payee.");
            if (AccountRoutes.own(c, str(p, "accountId")) == null) return billError(400, "ACCOUNT_NOT_FOUND", "Please choose an account to pay from.");
            if (Bank.dec(p.get("amount")).signum() <= 0) return billError(400, "INVALID_AMOUNT", "The amount must be greater than zero.");
            // An expedited delivery carries its fee and arrives its lead days after the payment date.
            for (Object[] o : EXPEDITED) {
                if (!o[0].equals(p.get("deliveryMethod"))) continue;
                p.put("fee", o[2]);
                p.put("expectedDeliveryDate", addBusinessDays(LocalDate.parse(str(p, "date").substring(0, 10)), (int) o[3]).toString());
            }
            return Reply.xml(payment(new Xml("Success").open("Payment"), bank.schedulePayment(c.user, p)));
        });
        r.add("PUT", "scheduled_bill_payment_url", "scheduled/bill/payment", c -> {
            if (c.user == null) return BankServer.noSession();
            Map<String, Object> p = bank.editPayment(c.user, c.x("id"), readPayment(c));
            return p == null ? billError(404, "PAYMENT_NOT_FOUND", "This payment was not found.") : Reply.xml(payment(new Xml("Success").open("Payment"), p));
        });
        r.add("GET", "get_payment_url", "get/payment/%1$s", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payments"), "id", c.arg(0));
            return p == null ? billError(404, "PAYMENT_NOT_FOUND", "This payment was not found.") : Reply.xml(payment(new Xml("Success").open("Payment"), p));
        });
        r.add("POST", "get_scheduled_bill_url", "get/scheduled/bill", c -> {
            if (c.user == null) return BankServer.noSession();
            String payeeId = c.x("Id");
            // The scheduled list asks for the statuses it shows; a payee's history names none and gets every payment.
            List<String> statuses = Xml.blocks(c.body, "status");
            Xml x = new Xml("Success").open("Payments");
            synchronized (bank) {
                for (Map<String, Object> p : maps(c.user, "payments")) {
                    if (payeeId != null && !payeeId.equals(str(p, "payeeId"))) continue;
                    if (!statuses.isEmpty() && !statuses.contains(str(p, "status"))) continue;
                    payment(x.open("payment"), p).close();
                }
            }
            return Reply.xml(x);
        });
        r.add("DELETE", "cancel_payment_url", "cancel/payment/%1$s", c -> {
            if (c.user == null) return BankServer.noSession();
            return bank.cancelPayment(c.user, c.arg(0)) ? Reply.ok() : billError(404, "PAYMENT_NOT_FOUND", "This payment was not found.");
        });
        r.add("GET", "billpay_data_change", "billpay/data/change", c -> {
            // A user who has not accepted every bill pay document is stopped here when the app asks for them.
            if (c.user != null && "true".equals(c.header("intuit-ldd-required"))
                    && maps(c.user, "billPayDocuments").stream().anyMatch(d -> !Boolean.TRUE.equals(d.get("accepted")))) {
                return billError(403, "BP_DISCLOSURE_ACCEPTANCE_REQUIRED", "Please accept the bill pay disclosures.");
            }
            Xml x = new Xml("Success");
            for (String entity : new String[] {"Account", "Payment", "Bill", "Payee"}) {
                x.open("DataChange").el("entityName", entity).el("entityFresh", true).el("lastChangeDate", Bank.now()).close();
            }
            return Reply.xml(x);
        });

        // e-bills: 1079/1085 list, 1089 file (mark paid elsewhere), 1076 one, 1077 enrol, 1080 view, 1081 stop.
        r.add("POST", "get_ebills_url", "get/ebills", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("Success").open("Bills");
            for (Map<String, Object> b : maps(c.user, "ebills")) {
                if ("FILED".equals(str(b, "status"))) continue;
                ebill(x.open("Bill"), c.user, b).close();
            }
            return Reply.xml(x);
        });
        r.add("PUT", "get_ebills_url", "get/ebills", c -> {
            Map<String, Object> b = c.user == null ? null : Bank.find(maps(c.user, "ebills"), "id", c.x("id"));
            if (b == null) return billError(404, "BILL_NOT_FOUND", "This bill was not found.");
            b.put("status", c.x("status") != null ? c.x("status") : "FILED");
            return Reply.xml(ebill(new Xml("Success").open("Bill"), c.user, b));
        });
        r.add("GET", "get_ebill_url", "get/ebill/%1$s", c -> {
            Map<String, Object> b = c.user == null ? null : Bank.find(maps(c.user, "ebills"), "id", c.arg(0));
            return b == null ? billError(404, "BILL_NOT_FOUND", "This bill was not found.") : Reply.xml(ebill(new Xml("Success").open("Bill"), c.user, b));
        });
        r.add("POST", "bill_pay_ebill_enrollment_url", "bill/pay/ebill/enrollment", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payees"), "id", c.x("payeeId"));
            if (p == null) return billError(404, "PAYEE_NOT_FOUND", "This payee was not found.");
            p.put("eBillStatus", "ACTIVE");
            // The biller asks for no further details, so the enrolment completes at once.
            return Reply.xml(new Xml("Success").open("BillEnrollment").el("payeeId", str(p, "id")).el("status", "COMPLETE"));
        });
        r.add("GET", "view_ebill_url", "view/ebill/%1$s", c -> Reply.xml(new Xml("Success")
                .el("imageUrl", "http://127.0.0.1:8089/images/ebill-" + c.arg(0) + ".png").el("billId", c.arg(0))));
        r.add("DELETE", "stop_ebill_url", "stop/ebill/%1$s", c -> {
            Map<String, Object> p = c.user == null ? null : Bank.find(maps(c.user, "payees"), "id", c.arg(0));
            if (p == null) return billError(404, "PAYEE_NOT_FOUND", "This payee was not found.");
            p.put("eBillStatus", "INACTIVE");
            return Reply.xml(new Xml("Success").el("payeeId", str(p, "id")).el("status", "COMPLETE"));
        });

        // automatic payment rules: 1082 list, 1086 add/change, 1087 delete.
        r.add("GET", "payments_rules_url", "payments/rules/%1$s", c -> {
            if (c.user == null) return BankServer.noSession();
            Xml x = new Xml("Success").open("PaymentRules");
            for (Map<String, Object> pr : maps(c.user, "paymentRules")) {
                if (c.arg(0) != null && !c.arg(0).isEmpty() && !c.arg(0).equals(str(pr, "payeeId"))) continue;
                rule(x.open("PaymentRule"), pr).close();
            }
            return Reply.xml(x);
        });
        r.add(null, "payments_rules_url", "payments/rules/%1$s", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> rules = maps(c.user, "paymentRules");
            Map<String, Object> pr = Bank.find(rules, "id", c.x("id"));
            synchronized (bank) {
                if (pr == null) {
                    pr = new LinkedHashMap<>();
                    pr.put("id", bank.newId("AR"));
                    rules.add(pr);
                }
                pr.put("payeeId", c.x("payeeId") != null ? c.x("payeeId") : c.arg(0));
                for (String f : new String[] {"accountId", "amount", "frequency", "startDate", "endDate", "memo", "action", "daysBeforeDueDate"}) {
                    if (c.x(f) != null) pr.put(f, c.x(f));
                }
            }
            return Reply.xml(rule(new Xml("Success").open("PaymentRule"), pr));
        });
        r.add("DELETE", "payments_rule_url", "payments/rule/%1$s/%2$s", c -> {
            if (c.user == null) return BankServer.noSession();
            boolean gone;
            synchronized (bank) { gone = maps(c.user, "paymentRules").removeIf(pr -> c.arg(1).equals(str(pr, "id")) || c.arg(0).equals(str(pr, "id"))); }
            return gone ? Reply.xml(new Xml("Success").el("status", "DELETED")) : billError(404, "RULE_NOT_FOUND", "This automatic payment was not found.");
        });

        // 1100 list of bill pay documents / 1101 accept one (both POST to the same path).
        r.add("POST", "billpay_documents", "billpay/documents", c -> {
            if (c.user == null) return BankServer.noSession();
            List<Map<String, Object>> docs = maps(c.user, "billPayDocuments");
            String accept = c.x("disclosureId");
            if (accept != null) {
                Map<String, Object> d = Bank.find(docs, "id", accept);
                if (d == null) return billError(404, "DOCUMENT_NOT_FOUND", "This document was not found.");
                d.put("accepted", true);
                d.put("acceptedDate", Bank.now());
                return Reply.xml(new Xml("Success").open("DocumentResult").el("success", true));
            }
            Xml x = new Xml("Success").open("Disclosures");
            for (Map<String, Object> d : docs) {
                x.open("Disclosure").el("disclosureId", str(d, "id")).el("type", "BILL_PAY").el("url", str(d, "url"))
                        .el("status", Boolean.TRUE.equals(d.get("accepted")) ? "Y" : "N").el("updateDate", Bank.now()).close();
            }
            return Reply.xml(x);
        });
    }

    /** The expedited deliveries offered for a payee: method, description, fee, business days to deliver, funding. */
    private static final Object[][] EXPEDITED = {{"EXPEDITED_ELECTRONIC", "Expedited electronic", 9.95, 1, "ACH"}, {"OVERNIGHT_CHECK", "Overnight check", 14.95, 1, "CHECK"}};

    interface Handler extends BankServer.Handler {}

    static Reply billError(int status, String code, String message) {
        Xml x = new Xml("Error").el("ErrorCode", code).el("ErrorMessage", message)
                .open("errorInfo").el("errorCode", code).el("errorMessage", message).el("errorType", "USER_ERROR").close();
        return new Reply(status, "application/xml", x.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static boolean businessDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    private static LocalDate addBusinessDays(LocalDate d, int n) {
        while (n > 0) {
            d = d.plusDays(1);
            if (businessDay(d)) n--;
        }
        return d;
    }

    private static Xml payees(Map<String, Object> user) {
        Xml x = new Xml("Success").open("Payees");
        synchronized (BankServer.bank) {
            for (Map<String, Object> p : maps(user, "payees")) payee(x.open("Payee"), p).close();
        }
        return x;
    }

    private static Xml payee(Xml x, Map<String, Object> p) {
        Map<String, Object> a = map(p, "address");
        x.el("id", str(p, "id")).el("revision", "1").el("name", str(p, "name")).el("nickname", str(p, "nickname"))
                .el("accountNumber", str(p, "accountNumber"));
        if (!a.isEmpty()) {
            x.open("address");
            a.forEach((k, v) -> x.el(k, str(a, k)));
            x.close();
        }
        if (str(p, "phone") != null) x.open("phoneNumber").el("type", "BUSINESS").el("number", str(p, "phone")).close();
        return x.el("status", str(p, "status") == null ? "ACTIVE" : str(p, "status")).el("categoryName", str(p, "category"))
                .el("merchantId", str(p, "merchantId")).el("leadDays", str(p, "leadDays") == null ? "3" : str(p, "leadDays"))
                .el("cutoffTime", "20:00").amount("lastPaidAmount", p.get("lastPaidAmount")).el("lastPaidDate", str(p, "lastPaidDate"))
                .el("hidden", false).el("supportExpeditedPayment", true).el("payeeType", str(p, "merchantId") == null ? "UNMANAGED" : "MANAGED")
                .el("defaultDeliveryMethod", "STANDARD_ELECTRONIC").el("eBillStatus", str(p, "eBillStatus") == null ? "NOT_AVAILABLE" : str(p, "eBillStatus"))
                .el("eBillEditable", true);
    }

    private static void readPayee(String body, Map<String, Object> p) {
        for (String f : new String[] {"name", "nickname", "accountNumber", "categoryName", "merchantId"}) {
            String v = Xml.text(body, f);
            if (v != null) p.put("categoryName".equals(f) ? "category" : f, v);
        }
        String phone = Xml.text(body, "number");
        if (phone != null) p.put("phone", phone);
        List<String> addr = Xml.blocks(body, "address");
        if (!addr.isEmpty()) {
            Map<String, Object> a = new LinkedHashMap<>();
            for (String f : new String[] {"address1", "address2", "city", "state", "postalCode", "country"}) {
                if (Xml.text(addr.get(0), f) != null) a.put(f, Xml.text(addr.get(0), f));
            }
            p.put("address", a);
        }
    }

    private static Map<String, Object> readPayment(Call c) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("payeeId", c.x("payeeId"));
        p.put("accountId", c.x("accountId"));
        p.put("amount", c.x("amount") == null ? null : Bank.money(c.x("amount")));
        p.put("date", c.x("date") == null ? Bank.today() : c.x("date"));
        p.put("memo", c.x("memo"));
        p.put("deliveryMethod", c.x("deliveryMethod") == null ? "STANDARD_ELECTRONIC" : c.x("deliveryMethod"));
        p.put("billId", c.x("billId"));
        p.values().removeIf(v -> v == null);
        return p;
    }

    static Xml payment(Xml x, Map<String, Object> p) {
        Map<String, Object> a = BankServer.bank.account(str(p, "accountId"));
        return x.el("id", str(p, "id")).el("revision", str(p, "revision")).el("confirmationNumber", str(p, "id"))
                .el("payeeId", str(p, "payeeId")).el("payeeName", str(p, "payeeName")).el("payeeNickname", str(p, "payeeName"))
                .el("accountId", str(p, "accountId")).el("accountName", a == null ? null : str(a, "nickName"))
                .amount("amount", p.get("amount")).el("date", str(p, "date")).el("deliverByDate", str(p, "date")).el("expectedDeliveryDate", str(p, "expectedDeliveryDate"))
                .el("status", str(p, "status")).el("memo", str(p, "memo")).el("deliveryMethod", str(p, "deliveryMethod"))
                .el("billId", str(p, "billId")).el("cancellable", "SCHEDULED".equals(str(p, "status")))
                .el("editable", "SCHEDULED".equals(str(p, "status")));
    }

    private static Xml ebill(Xml x, Map<String, Object> user, Map<String, Object> b) {
        Map<String, Object> p = Bank.find(maps(user, "payees"), "id", str(b, "payeeId"));
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> pm : maps(user, "payments")) {
            if (str(b, "id").equals(str(pm, "billId"))) paid.add(pm);
        }
        // A payment on the bill sets its status, newest first: scheduled while open, paid once completed.
        String status = str(b, "status") == null ? "UNPAID" : str(b, "status");
        if (!paid.isEmpty()) status = "COMPLETED".equals(str(paid.get(0), "status")) ? "PAID" : "SCHEDULED";
        x.el("id", str(b, "id")).el("revision", "1").el("payeeId", str(b, "payeeId"))
                .el("payeeName", p == null ? null : str(p, "name")).el("payeeNickname", p == null ? null : str(p, "nickname"))
                .el("status", status).el("dueDate", str(b, "dueDate"))
                .el("statementDate", str(b, "statementDate")).el("recievedDate", str(b, "statementDate"))
                .amount("dueAmount", b.get("dueAmount")).amount("minDueAmount", b.get("minDueAmount")).amount("balanceAmount", b.get("dueAmount"));
        for (Map<String, Object> pm : paid) payment(x.open("payment"), pm).close();
        return x;
    }

    private static Xml rule(Xml x, Map<String, Object> pr) {
        x.el("id", str(pr, "id")).el("payeeId", str(pr, "payeeId")).el("accountId", str(pr, "accountId"));
        // The app reads a recurring rule (fixed amount on a schedule) or an automatic one (pays e-bills).
        if (str(pr, "frequency") != null) {
            x.open("recurringRule").amount("paymentAmount", pr.get("amount")).el("frequency", str(pr, "frequency"))
                    .el("startDate", str(pr, "startDate")).el("endDate", str(pr, "endDate")).el("memo", str(pr, "memo")).close();
        } else {
            x.open("automaticRule").open("paymentAction").el("action", str(pr, "action")).close()
                    .el("payWhenBillArrives", str(pr, "daysBeforeDueDate") == null).el("daysBeforeDueDate", str(pr, "daysBeforeDueDate")).el("memo", str(pr, "memo")).close();
        }
        return x.el("status", "ACTIVE");
    }
}
