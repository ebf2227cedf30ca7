// Stands in for the bank's servers: the state of the local stub bank (users, accounts, payees, payments...), loaded from bank-data.json.
package com.banking.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The bank's state. Records are plain JSON maps as read from the data file; every change goes
 * through the synchronized methods here so that concurrent requests see a consistent bank.
 */
final class Bank {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    final Map<String, Object> data;
    final List<Map<String, Object>> users;
    /** Session token or secret handed out by the token calls, mapped to the user it belongs to. */
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    /** The user of the last successful sign-in; used when a request carries no known token. */
    volatile Map<String, Object> lastUser;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 10);

    Bank(Path file) throws Exception {
        data = Json.obj(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        users = maps(data, "users");
        recentHistory();
    }

    /** The seeded history is moved in time as a whole so that its newest entry is yesterday's. */
    private void recentHistory() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> u : users) for (Map<String, Object> a : maps(u, "accounts")) items.addAll(maps(a, "history"));
        OffsetDateTime newest = null;
        for (Map<String, Object> t : items) {
            OffsetDateTime d = OffsetDateTime.parse(str(t, "date"), ISO);
            if (newest == null || d.isAfter(newest)) newest = d;
        }
        if (newest == null) return;
        long days = java.time.temporal.ChronoUnit.DAYS.between(newest.toLocalDate(), LocalDate.now().minusDays(1));
        for (Map<String, Object> t : items) t.put("date", OffsetDateTime.parse(str(t, "date"), ISO).plusDays(days).format(ISO));
    }

    // ---- small helpers over JSON maps ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<Map<String, Object>>();
            m.put(key, v);
        }
        return (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? null : v.toString();
    }

    static boolean flag(Map<String, Object> m, String key) {
        return m != null && Boolean.TRUE.equals(m.get(key));
    }

    static BigDecimal num(Map<String, Object> m, String key) {
        return dec(m == null ? null : m.get(key));
    }

    static BigDecimal dec(Object v) {
        if (v == null || v.toString().isBlank()) return BigDecimal.ZERO;
        return new BigDecimal(v.toString().replace(",", "").replace("$", "").trim());
    }

    static String money(Object v) {
        return dec(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        if (value == null) return null;
        for (Map<String, Object> m : list) if (value.equalsIgnoreCase(str(m, key))) return m;
        return null;
    }

    static String now() { return OffsetDateTime.now().format(ISO); }

    static String today() { return LocalDate.now().toString(); }

    String newId(String prefix) { return prefix + ids.incrementAndGet(); }

    // ---- users and sessions ----

    synchronized Map<String, Object> userByLogin(String login) { return find(users, "login", login); }

    synchronized Map<String, Object> userById(String id) {
        Map<String, Object> u = find(users, "ficustomerId", id);
        if (u == null) u = find(users, "authId", id);
        if (u == null) u = find(users, "billPayUserId", id);
        return u;
    }

    synchronized void openSession(Map<String, Object> user, String... tokens) {
        for (String t : tokens) sessions.put(t, user);
        lastUser = user;
    }

    /** The user whose token appears in this Authorization header, or null. */
    synchronized Map<String, Object> userByAuthorization(String authorization) {
        if (authorization == null) return null;
        for (Map.Entry<String, Map<String, Object>> e : sessions.entrySet()) {
            if (authorization.contains(e.getKey())) return e.getValue();
        }
        return null;
    }

    synchronized void closeSession(Map<String, Object> user) {
        sessions.values().removeIf(u -> u == user);
    }

    // ---- accounts ----

    /** Finds an account by id among all users (transfers to another member reach their account). */
    synchronized Map<String, Object> account(String id) {
        for (Map<String, Object> u : users) {
            Map<String, Object> a = find(maps(u, "accounts"), "id", id);
            if (a != null) return a;
        }
        return null;
    }

    synchronized Map<String, Object> ownerOf(Map<String, Object> account) {
        for (Map<String, Object> u : users) if (maps(u, "accounts").contains(account)) return u;
        return null;
    }

    /** Adds {@code amount} (negative = debit) to both balances and writes a history line. */
    synchronized Map<String, Object> post(Map<String, Object> account, BigDecimal amount, String description, String memo) {
        account.put("balance", num(account, "balance").add(amount).doubleValue());
        account.put("available", num(account, "available").add(amount).doubleValue());
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", newId("T"));
        t.put("date", now());
        t.put("description", description);
        t.put("amount", amount.doubleValue());
        if (memo != null && !memo.isEmpty()) t.put("memo", memo);
        t.put("runningBalance", account.get("balance"));
        maps(account, "history").add(0, t);
        return t;
    }

    /** Moves money between two accounts; returns an error text, or null when done. */
    synchronized String transfer(Map<String, Object> from, Map<String, Object> to, BigDecimal amount, String memo) {
        if (from == null || to == null) return "Unknown account";
        if (from == to) return "The accounts must be different";
        if (amount.signum() <= 0) return "The amount must be greater than zero";
        if ("DEPOSIT".equalsIgnoreCase(str(from, "category")) && num(from, "available").compareTo(amount) < 0) {
            return "Insufficient funds";
        }
        post(from, amount.negate(), "Transfer to " + str(to, "nickName"), memo);
        post(to, amount, "Transfer from " + str(from, "nickName"), memo);
        return null;
    }

    // ---- bill pay ----

    synchronized Map<String, Object> schedulePayment(Map<String, Object> user, Map<String, Object> payment) {
        Map<String, Object> payee = find(maps(user, "payees"), "id", str(payment, "payeeId"));
        Map<String, Object> from = account(str(payment, "accountId"));
        payment.put("id", newId("PM"));
        payment.put("status", "SCHEDULED");
        payment.put("revision", "1");
        if (payee != null) payment.put("payeeName", str(payee, "name"));
        if (from != null) {
            Map<String, Object> t = post(from, num(payment, "amount").negate(), "Bill payment to " + str(payment, "payeeName"), str(payment, "memo"));
            payment.put("transactionId", t.get("id"));
        }
        maps(user, "payments").add(0, payment);
        return payment;
    }

    /** Removes the payment and gives its money back; false when there is no such payment. */
    synchronized boolean cancelPayment(Map<String, Object> user, String id) {
        Map<String, Object> p = find(maps(user, "payments"), "id", id);
        if (p == null) return false;
        maps(user, "payments").remove(p);
        Map<String, Object> from = account(str(p, "accountId"));
        if (from != null) post(from, num(p, "amount"), "Cancelled payment to " + str(p, "payeeName"), null);
        return true;
    }

    synchronized Map<String, Object> editPayment(Map<String, Object> user, String id, Map<String, Object> changes) {
        Map<String, Object> p = find(maps(user, "payments"), "id", id);
        if (p == null) return null;
        BigDecimal oldAmount = num(p, "amount");
        Map<String, Object> oldFrom = account(str(p, "accountId"));
        changes.forEach((k, v) -> { if (v != null && !"id".equals(k)) p.put(k, v); });
        Map<String, Object> newFrom = account(str(p, "accountId"));
        if (oldFrom != newFrom || oldAmount.compareTo(num(p, "amount")) != 0) {
            if (oldFrom != null) post(oldFrom, oldAmount, "Changed payment to " + str(p, "payeeName"), null);
            if (newFrom != null) post(newFrom, num(p, "amount").negate(), "Bill payment to " + str(p, "payeeName"), null);
        }
        p.put("revision", String.valueOf(Integer.parseInt(str(p, "revision") == null ? "1" : str(p, "revision")) + 1));
        return p;
    }
}
