/*
 * Stand-in for the mail service (test use only): the service's whole state in memory, loaded from
 * the seed file. Accounts, tokens, captchas, mailboxes (folders, messages, attachments), contacts,
 * settings, ads and recovery; every answer is computed from this state and the request. One lock
 * (this object) guards everything.
 */
package standin;

import com.google.gson.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.MailServer.*;

final class Store {
    static final ZoneId EET = ZoneId.of("Europe/Sofia");
    static final DateTimeFormatter RAW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            MSG = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"), DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy"),
            HM = DateTimeFormatter.ofPattern("HH:mm");
    static final int PAGE = 35, BATCH = 10, INBOX = 10, SENT = 20, DRAFTS = 30, SPAM = 40, TRASH = 90;
    static final Pattern ADDR = Pattern.compile("^\\s*\"?([^\"<]*?)\"?\\s*<([^>]+)>\\s*$");
    static final String[] PUSH = {"state", "sound", "vibration", "timeoffState", "timeoffFromHour", "timeoffFromMinutes", "timeoffToHour", "timeoffToMinutes"};

    static final class Att {
        final int id; final String name, type; final byte[] data;
        Att(int id, String name, String type, byte[] data) { this.id = id; this.name = name; this.type = type; this.data = data; }
    }

    static final class Msg {
        long id; int fid, reply, forward, priority = 3, type = 60;
        String fromName = "", fromEmail = "", replyTo = "", to = "", cc = "", bcc = "", subject = "", body = "";
        LocalDateTime date; boolean unread, flag, phishing, pending;
        List<Att> atts = new ArrayList<>();
    }

    static final class Account {
        String user, email, password, first = "", last = "", phone = "", answer = "", banner = "", signature = "", arMessage = "";
        int gender, bday, bmonth, byear, nextFolder = 101, blockImgs, copySent = 1, sigState, arState;
        boolean active = true, blocked, smtpBlocked;
        LocalDate arFrom, arTo;
        long nextContact = 1;
        final TreeMap<Integer, String> folders = new TreeMap<>();
        final LinkedHashMap<Long, Msg> msgs = new LinkedHashMap<>();
        final List<JsonObject> contacts = new ArrayList<>(), foreign = new ArrayList<>();
        final Map<String, int[]> push = new HashMap<>();
        final Map<Long, String[]> ads = new LinkedHashMap<>();
    }

    static final class Tok {
        final String user, refresh; long expires;
        Tok(String user, String refresh, long expires) { this.user = user; this.refresh = refresh; this.expires = expires; }
    }

    final Path seedPath; final String domain;
    final SecureRandom rnd = new SecureRandom();
    JsonObject seed;
    Map<String, Account> accounts; Map<String, Tok> access; Map<String, String> refresh, captchas, captchaDevice;
    Map<String, Integer> failures;
    JsonArray impressions, clicks, banners, pushRegs, sent, phishing, requests;
    long nextMsg, ttlMs; int nextAtt, captchaAfter; boolean deprecated;

    Store(Path seedPath, String domain) throws Exception { this.seedPath = seedPath; this.domain = domain; load(); }

    // ---------- seed ----------

    synchronized void load() throws Exception {
        seed = JsonParser.parseString(Files.readString(seedPath, UTF_8)).getAsJsonObject();
        accounts = new LinkedHashMap<>(); access = new HashMap<>(); refresh = new HashMap<>();
        captchas = new HashMap<>(); captchaDevice = new HashMap<>(); failures = new HashMap<>();
        impressions = new JsonArray(); clicks = new JsonArray(); banners = new JsonArray(); pushRegs = new JsonArray();
        sent = new JsonArray(); phishing = new JsonArray(); requests = new JsonArray();
        nextMsg = 1001; nextAtt = 1; deprecated = false;
        ttlMs = seed.get("accessTokenSeconds").getAsLong() * 1000;
        captchaAfter = seed.get("captchaAfterFailures").getAsInt();
        LocalDateTime now = now();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject s = e.getAsJsonObject();
            Account a = newAccount(str(s, "user"), str(s, "password"));
            a.first = str(s, "firstName"); a.last = str(s, "lastName"); a.gender = s.get("gender").getAsInt();
            a.phone = str(s, "phone"); a.banner = str(s, "bannerTarget");
            a.active = !s.has("active") || bool(s, "active"); a.blocked = bool(s, "blocked");
            LocalDate b = LocalDate.parse(str(s, "birth"), DAY); a.bday = b.getDayOfMonth(); a.bmonth = b.getMonthValue(); a.byear = b.getYear();
            for (JsonElement f : arr(s, "folders")) {
                int id = f.getAsJsonObject().get("id").getAsInt();
                a.folders.put(id, str(f.getAsJsonObject(), "name")); a.nextFolder = Math.max(a.nextFolder, id + 1);
            }
            if (s.has("settings")) {
                JsonObject st = s.getAsJsonObject("settings");
                a.blockImgs = st.get("blockimgs").getAsInt(); a.copySent = st.get("copysentmessage").getAsInt();
                a.signature = str(st, "signature"); a.sigState = st.get("sigState").getAsInt();
            }
            for (JsonElement c : arr(s, "contacts")) {
                JsonObject c0 = c.getAsJsonObject();
                a.contacts.add(contact(a, str(c0, "firstName"), str(c0, "lastName"), address(str(c0, "email")), str(c0, "mobilePhone")));
            }
            for (JsonElement f : arr(s, "foreignProfiles")) {
                JsonObject f0 = f.getAsJsonObject();
                String name = str(f0, "name"), email = address(str(f0, "email"));
                a.foreign.add(o("entryId", a.foreign.size() + 1, "name", name, "email", email, "fullProfile", display(name, email),
                        "active", true, "default", bool(f0, "default")));
            }
            String self = display(a.first + " " + a.last, a.user);
            for (JsonElement me : arr(s, "messages")) {
                JsonObject m0 = me.getAsJsonObject();
                Msg m = new Msg();
                m.id = nextMsg++; m.fid = m0.has("fid") ? m0.get("fid").getAsInt() : INBOX;
                String[] from = parse(m0.has("from") ? str(m0, "from") : self).get(0);
                m.fromName = from[0]; m.fromEmail = m.replyTo = from[1];
                m.to = format(parse(m0.has("to") ? str(m0, "to") : self)); m.cc = format(parse(str(m0, "cc")));
                m.subject = str(m0, "subject"); m.body = m0.has("body") ? str(m0, "body") : "<p>" + m.subject + "</p>";
                m.date = now.minusMinutes(m0.get("ago").getAsLong());
                m.unread = bool(m0, "unread"); m.flag = bool(m0, "flag"); m.phishing = bool(m0, "phishing");
                if (m0.has("type")) m.type = m0.get("type").getAsInt();
                for (JsonElement at : arr(m0, "att")) {
                    JsonObject t = at.getAsJsonObject();
                    m.atts.add(new Att(nextAtt++, str(t, "name"), str(t, "type"),
                            t.has("base64") ? Base64.getDecoder().decode(str(t, "base64")) : str(t, "text").getBytes(UTF_8)));
                }
                if (m0.has("ad")) a.ads.put(m.id, new String[]{str(m0.getAsJsonObject("ad"), "id"), str(m0.getAsJsonObject("ad"), "rank")});
                a.msgs.put(m.id, m);
            }
        }
    }

    Account newAccount(String user, String password) {
        Account a = new Account();
        a.user = user.toLowerCase(); a.email = a.user + "@" + domain; a.password = password;
        seed.getAsJsonObject("systemFolders").entrySet().forEach(f -> a.folders.put(Integer.parseInt(f.getKey()), f.getValue().getAsString()));
        accounts.put(a.user, a);
        return a;
    }

    JsonObject contact(Account a, String first, String last, String email, String mobile) {
        return o("contactId", a.nextContact++, "groupId", 0, "firstName", first, "lastName", last, "email", email,
                "homePhone", "", "companyPhone", "", "mobilePhone", mobile);
    }

    // ---------- passport ----------

    synchronized JsonObject token(Map<String, String> p) {
        if (deprecated) return o("error", "invalid_application", "error_description", "Application deprecated", "deprecated", true);
        String grant = g(p, "grant_type"), rt = g(p, "refresh_token");
        if (grant.equals("nativeclient_password")) return login(p);
        Account a = refresh.containsKey(rt) ? accounts.get(refresh.get(rt)) : null;
        if (grant.equals("nativeclient_refresh_token")) {
            if (a == null) return o("error", "invalid_token", "error_description", "Invalid refresh token");
            return o("access_token", newAccess(a, rt), "token_type", "bearer", "expires_in", ttlMs / 1000);
        }
        if (!grant.equals("nativeclient_recreated_mailbox")) return o("error", "unsupported_grant_type", "error_description", grant);
        if (a == null) return o("error", "invalid_grant", "error_description", "Unknown refresh token");
        if (!a.active) return o("error", "invalid_grant", "error_description", "Mailbox is not recreated");
        refresh.remove(rt);
        return tokens(a);
    }

    JsonObject login(Map<String, String> p) {
        String name = g(p, "username").trim().toLowerCase(), dev = g(p, "device_id");
        Account a = byLogin(name);
        String key = a == null ? name : a.user;
        int fails = failures.getOrDefault(key, 0);
        if (fails >= captchaAfter) {
            String want = captchas.remove(dev + ":1");
            if (want == null || !want.equalsIgnoreCase(g(p, "captcha_challenge").trim())) {
                captchaDevice.put(key, dev);
                return o("error", "unauthorized_user", "error_description", "Invalid captcha", "captcha_challenge", "required");
            }
        }
        if (a == null || !a.password.equals(p.get("password"))) {
            failures.put(key, ++fails);
            if (fails < captchaAfter) return o("error", "unauthorized_user", "error_description", "Authentication failed");
            captchaDevice.put(key, dev);
            return o("error", "unauthorized_user", "error_description", "Authentication failed", "captcha_challenge", "required");
        }
        failures.remove(key); captchaDevice.remove(key);
        if (a.blocked) return o("error", "unauthorized_user", "error_description", "User blocked", "username_blocked", true);
        return tokens(a);
    }

    JsonObject tokens(Account a) {
        String rt = randomToken();
        refresh.put(rt, a.user);
        return o("access_token", newAccess(a, rt), "refresh_token", rt, "token_type", "bearer", "expires_in", ttlMs / 1000);
    }

    String newAccess(Account a, String rt) {
        String t = randomToken();
        access.put(t, new Tok(a.user, rt, System.currentTimeMillis() + ttlMs));
        return t;
    }

    String randomToken() { return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(rnd.nextLong()); }

    Account byLogin(String name) {
        if (!name.contains("@")) return accounts.get(name);
        return accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    synchronized JsonObject revoke(Map<String, String> p) {
        Tok t = access.remove(g(p, "access_token"));
        if (t == null) return result("revoke", false);
        refresh.remove(t.refresh);
        access.values().removeIf(x -> x.refresh.equals(t.refresh));
        removePush(t.user, g(p, "device_id"));
        return result("revoke", true);
    }

    void removePush(String user, String dev) {
        for (Iterator<JsonElement> it = pushRegs.iterator(); it.hasNext(); ) {
            JsonObject r = it.next().getAsJsonObject();
            if (str(r, "user").equals(user) && str(r, "device_id").equals(dev)) it.remove();
        }
    }

    synchronized byte[] captcha(Map<String, String> p) {
        String s = String.format("%05d", rnd.nextInt(100000));
        captchas.put(g(p, "device_id") + ":" + p.getOrDefault("type_id", "1"), s);
        return Captcha.png(s, rnd);
    }

    synchronized JsonObject register(Map<String, String> p) {
        Map<String, String> errs = new LinkedHashMap<>();
        String u = g(p, "username").trim().toLowerCase(), pw = g(p, "password");
        boolean byPhone = flag(p.get("phoneRecovery"));
        if (!u.matches("[a-z0-9][a-z0-9._-]{2,29}")) errs.put("username", "Невалидно потребителско име");
        else if (accounts.containsKey(u)) errs.put("username", "Името е заето");
        if (pw.length() < 6) errs.put("password", "Поне 6 знака");
        else if (!pw.equals(p.get("password2"))) errs.put("password2", "Паролите не съвпадат");
        names(p, errs);
        if (byPhone && !g(p, "mobilePhone").matches("\\+?[0-9]{6,15}")) errs.put("mobilePhone", "Невалиден телефон");
        if (!byPhone && (blank(p.get("question")) || blank(p.get("answer")))) errs.put("answer", "Въведете въпрос и отговор");
        LocalDate birth = null;
        if (!(g(p, "bday") + g(p, "bmonth") + g(p, "byear")).isBlank() && (birth = date(p, "byear", "bmonth", "bday")) == null) errs.put("bday", "Невалидна дата");
        String key = g(p, "device_id") + ":2", want = captchas.get(key);
        if (want == null || !want.equalsIgnoreCase(g(p, "captchaChallenge").trim())) {
            captchas.remove(key);
            errs.put("captchaChallenge", "Грешен код");
        }
        if (!errs.isEmpty()) return detailsError("Registration failed", errs);
        captchas.remove(key);
        Account a = newAccount(u, pw);
        a.first = p.get("fname").trim(); a.last = p.get("lname").trim(); a.gender = parseInt(p.get("gender"), 0); a.banner = a.user;
        if (byPhone) a.phone = p.get("mobilePhone"); else a.answer = p.get("answer").trim();
        if (birth != null) { a.bday = birth.getDayOfMonth(); a.bmonth = birth.getMonthValue(); a.byear = birth.getYear(); }
        return result("registration", true, "email", a.email);
    }

    synchronized JsonObject lostPass(Map<String, String> p) {
        Account a = byLogin(g(p, "username").trim().toLowerCase());
        String proof = g(p, "proof").trim(), pw = g(p, "password");
        if (a == null || proof.isEmpty() || !(proof.replaceAll("\\D", "").equals(a.phone.replaceAll("\\D", "")) || proof.equalsIgnoreCase(a.answer)))
            return err("Данните не съвпадат");
        if (pw.length() < 6) return err("Паролата трябва да е поне 6 знака");
        a.password = pw;
        failures.remove(a.user);
        return result("changed", true, "email", a.email);
    }

    // ---------- mobile API ----------

    synchronized Res mobile(String op, Req r) {
        Map<String, String> p = r.p;
        boolean bin = op.startsWith("attachment/get") || op.equals("attachment/upload");
        Tok t = access.get(g(p, "access_token"));
        Account a = t == null ? null : accounts.get(t.user);
        if (a == null || t.expires < System.currentTimeMillis())
            return json(bin ? 401 : 200, o("error", "invalid_token", "error_description", a == null ? "Invalid access token" : "Access token expired"));
        if (!a.active && !op.equals("bootstrap") && !op.startsWith("profile/") && !op.startsWith("settings/pushnotifications"))
            return json(bin ? 403 : 200, err("Пощенската кутия не е активна"));
        if (op.equals("attachment/upload")) return upload(a, r);
        if (op.startsWith("attachment/get")) {
            Att at = att(a, p.get("msgid"), p.get("attachmentid"));
            byte[] th = at == null || op.equals("attachment/get") ? null : thumb(at.data);
            if (op.equals("attachment/get")) return at == null ? json(404, err("Файлът не съществува")) : raw(200, at.type, at.data);
            return th == null ? raw(404, "image/png", new byte[0]) : raw(200, "image/png", th);
        }
        return json(api(op, a, p, r.host));
    }

    JsonObject api(String op, Account a, Map<String, String> p, String host) {
        Msg m = msg(a, p.get("msgid"));
        switch (op) {
            case "bootstrap": return bootstrap(a, p);
            case "folders/get/all": return result("folders", folders(a));
            case "messages/get/list": {
                int fid = parseInt(p.get("fid"), INBOX);
                return result("messages", list(a, x -> x.fid == fid, p.get("filter"), p));
            }
            case "messages/get/list/search": {
                String q = g(p, "query").trim().toLowerCase();
                return result("messages", list(a, x -> !q.isEmpty() && (x.subject + " " + x.fromName + " " + x.fromEmail + " " + x.to + " "
                        + x.cc + " " + x.body.replaceAll("<[^>]*>", " ")).toLowerCase().contains(q), "", p));
            }
            case "message/get":
                if (m == null) return err("Писмото не съществува");
                if (flag(p.get("read"))) m.unread = false;
                return result("message", full(a, m, flag(p.get("blockimgs")), false));
            case "attachment/delete": {
                int id = parseInt(p.get("attachmentid"), -1);
                return result("delete", m != null && m.atts.removeIf(x -> x.id == id));
            }
            case "messages/mark/read": {
                boolean read = flag(p.get("read"));
                return result("markread", true, "count", each(a, p, x -> x.unread = !read));
            }
            case "messages/move": {
                int dest = parseInt(p.get("destfid"), -1);
                if (!a.folders.containsKey(dest)) return err("Папката не съществува");
                return result("move", true, "count", each(a, p, x -> x.fid = dest));
            }
            case "messages/delete":
                return result("delete", true, "count", each(a, p, x -> { if (x.fid == TRASH) a.msgs.remove(x.id); else x.fid = TRASH; }));
            case "messages/mark/spam": {
                boolean spam = flag(p.get("spam"));
                return result("spam", spam, "count", each(a, p, x -> x.fid = spam ? SPAM : INBOX));
            }
            case "messages/mark/phishing":
                return result("phishing", true, "count", each(a, p, x -> {
                    x.phishing = true; x.fid = SPAM;
                    phishing.add(o("user", a.user, "messageId", x.id, "from", x.fromEmail, "subject", x.subject));
                }));
            case "contacts/get/all/with/email": return result("contacts", contacts(a, p.get("sort")));
            case "contact/add": {
                String email = g(p, "email").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("Невалиден имейл адрес");
                if (a.contacts.stream().anyMatch(c -> str(c, "email").equalsIgnoreCase(email))) return result("addcontact", false);
                JsonObject c = contact(a, g(p, "firstName").trim(), g(p, "lastName").trim(), email, "");
                a.contacts.add(c);
                return result("addcontact", true, "contactId", c.get("contactId"));
            }
            case "folder/create": case "folder/rename": return saveFolder(a, p, op.endsWith("create"));
            case "folder/get": {
                int id = parseInt(p.get("folderId"), -1);
                return a.folders.containsKey(id) ? result("folder", folder(a, id)) : err("Папката не съществува");
            }
            case "folder/empty": case "folder/delete": return clearFolder(a, parseInt(p.get("folderId"), -1), op.endsWith("delete"));
            case "message/get/data/compose": return result("messageid", draft(a).id);
            case "message/get/data/reply": case "message/get/data/forward_v2": return replyForward(a, m, op.endsWith("reply"));
            case "message/get/data/draft_v2": return m == null ? err("Черновата не съществува") : draftData(a, m, false);
            case "message/send": case "message/send/save/to/draft": return send(a, p, op.endsWith("draft"));
            case "nadmessages/get/list": return nads(a, host);
            case "settings/get": return result("blockimgs", a.blockImgs, "copysentmessage", a.copySent);
            case "settings/blockimages/update": a.blockImgs = flag(p.get("state")) ? 1 : 0; return result("update", true);
            case "settings/copysentmessage/update": a.copySent = flag(p.get("state")) ? 1 : 0; return result("update", true);
            case "settings/signature/get": return result("signature", a.signature, "state", a.sigState);
            case "settings/signature/update/plain":
                a.signature = g(p, "signature"); a.sigState = flag(p.get("state")) ? 1 : 0;
                return result("update", true);
            case "settings/autoreply/get": {
                LocalDate f = a.arFrom == null ? now().toLocalDate() : a.arFrom, to = a.arTo == null ? f : a.arTo;
                return result("state", a.arState, "autoreply", o("fromDay", f.getDayOfMonth(), "fromMonth", f.getMonthValue(), "fromYear", f.getYear(),
                        "toDay", to.getDayOfMonth(), "toMonth", to.getMonthValue(), "toYear", to.getYear(), "message", a.arMessage));
            }
            case "settings/autoreply/update": {
                LocalDate f = date(p, "fromYear", "fromMonth", "fromDay"), to = date(p, "toYear", "toMonth", "toDay");
                if (f == null || to == null || to.isBefore(f)) return err("Невалиден период");
                a.arState = flag(p.get("state")) ? 1 : 0; a.arFrom = f; a.arTo = to; a.arMessage = g(p, "message").trim();
                return result("update", true);
            }
            case "settings/pushnotifications/registration": {
                String rid = g(p, "registration_id"), dev = g(p, "device_id");
                if (rid.isEmpty()) return result("registration", false);
                removePush(a.user, dev);
                pushRegs.add(o("user", a.user, "email", a.email, "device_id", dev, "registration_id", rid, "os", g(p, "os")));
                return result("registration", true);
            }
            case "settings/pushnotifications/get": {
                int[] s = push(a, g(p, "device_id"));
                JsonObject n = new JsonObject();
                for (int i = 0; i < PUSH.length; i++) n.addProperty(PUSH[i], s[i]);
                return result("pushnotifications", n);
            }
            case "settings/pushnotifications/update": {
                int[] s = push(a, g(p, "device_id"));
                for (int i = 0; i < PUSH.length; i++) s[i] = i < 4 ? (flag(p.get(PUSH[i])) ? 1 : 0) : parseInt(p.get(PUSH[i]), s[i]);
                return result("update", true);
            }
            case "profile/get/data": return result("profile", o("firstName", a.first, "lastName", a.last, "gender", a.gender,
                    "birthDay", a.bday, "birthMonth", a.bmonth, "birthYear", a.byear, "phone", a.phone));
            case "profile/recreate/mailbox": return recreate(a, p);
            default: return err("Непозната операция " + op);
        }
    }

    JsonObject bootstrap(Account a, Map<String, String> p) {
        JsonObject r = o("email", a.email, "profile_names", o("firstName", a.first, "lastName", a.last),
                "banner_target", a.banner, "mailbox_is_active", a.active);
        if (!a.active) return o("result", r);
        int fid = parseInt(p.get("fid"), INBOX);
        if (flag(p.get("folders"))) r.add("folders", folders(a));
        if (flag(p.get("messages"))) r.add("messages", list(a, m -> m.fid == fid, p.get("messages_filter"), Map.of()));
        if (flag(p.get("contacts"))) r.add("contacts", contacts(a, "30"));
        if (flag(p.get("foreign_profiles"))) r.add("foreign_profiles", foreign(a));
        if (flag(p.get("quotas"))) {
            JsonObject q = seed.getAsJsonObject("quotas").deepCopy();
            q.addProperty("mailUsedSpace", a.msgs.values().stream().mapToLong(this::size).sum());
            r.add("quotas", q);
        }
        if (flag(p.get("settings")))
            r.add("settings", o("signature", a.signature, "signatureFlag", a.sigState, "blockImages", a.blockImgs, "flagCopySentmess", a.copySent));
        return o("result", r);
    }

    JsonObject recreate(Account a, Map<String, String> p) {
        Map<String, String> errs = new LinkedHashMap<>();
        names(p, errs);
        if (!g(p, "mobile_phone").matches("\\+?[0-9]{6,15}")) errs.put("mobile_phone", "Невалиден телефон");
        int gender = parseInt(p.get("gender"), 0);
        if (gender != 1 && gender != 2) errs.put("gender", "Изберете пол");
        LocalDate b = date(p, "byear", "bmonth", "bday");
        if (b == null || b.isAfter(now().toLocalDate())) errs.put("bday", "Невалидна дата");
        if (!errs.isEmpty()) return detailsError("Recreate mailbox failed", errs);
        a.first = p.get("fname").trim(); a.last = p.get("lname").trim(); a.phone = p.get("mobile_phone"); a.gender = gender;
        a.bday = b.getDayOfMonth(); a.bmonth = b.getMonthValue(); a.byear = b.getYear();
        a.msgs.clear(); a.ads.clear(); a.folders.tailMap(100).clear(); a.active = true;
        return result("recreate", true);
    }

    static void names(Map<String, String> p, Map<String, String> errs) {
        if (blank(p.get("fname"))) errs.put("fname", "Въведете име");
        if (blank(p.get("lname"))) errs.put("lname", "Въведете фамилия");
    }

    // ---------- folders and messages ----------

    JsonArray folders(Account a) {
        JsonArray arr = new JsonArray();
        for (int id : a.folders.keySet()) arr.add(folder(a, id));
        return arr;
    }

    JsonObject folder(Account a, int id) {
        List<Msg> in = a.msgs.values().stream().filter(m -> m.fid == id && !m.pending).collect(Collectors.toList());
        long bytes = in.stream().mapToLong(this::size).sum();
        return o("id", id, "name", a.folders.get(id), "newItems", in.stream().filter(m -> m.unread).count(), "allItemsCount", in.size(),
                "allItemsSize", bytes < 1024 ? bytes + " B" : String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0), "def", id < 100);
    }

    JsonArray list(Account a, Predicate<Msg> where, String filter, Map<String, String> p) {
        String f = filter == null ? "" : filter;
        JsonArray arr = new JsonArray();
        a.msgs.values().stream().filter(m -> !m.pending).filter(where)
                .filter(m -> f.equals("read") ? !m.unread : f.equals("unread") ? m.unread : f.equals("attch") ? !m.atts.isEmpty() : !f.equals("flag") || m.flag)
                .sorted(Comparator.comparing((Msg m) -> m.date).thenComparingLong(m -> m.id).reversed())
                .skip(Math.max(0, parseInt(p.get("offset"), 0))).limit(Math.max(0, parseInt(p.get("limit"), PAGE)))
                .forEach(m -> arr.add(item(a, m)));
        return arr;
    }

    JsonObject item(Account a, Msg m) {
        return o("messageId", m.id, "folderId", m.fid, "folderName", a.folders.getOrDefault(m.fid, ""), "status", m.unread ? 1 : 0,
                "reply", m.reply, "forward", m.forward, "priority", m.priority, "flag", m.flag ? 1 : 0, "attach", m.atts.isEmpty() ? 0 : 1,
                "type", m.type, "date", shortDate(m.date), "size", size(m), "subject", m.subject, "loadBlockedImg", a.blockImgs == 0,
                "hoovered", false, "msgstatus", m.unread ? "new" : m.reply > 0 ? "replied" : m.forward > 0 ? "forwarded" : "read",
                "rawdate", RAW.format(m.date), "email", m.fromEmail, "from", display(m.fromName, m.fromEmail), "to", m.to,
                "shortFrom", m.fromName.isEmpty() ? m.fromEmail.replaceAll("@.*", "") : m.fromName);
    }

    JsonObject full(Account a, Msg m, boolean block, boolean draft) {
        boolean imgs = m.body.matches("(?is).*<img[^>]*\\ssrc=.*");
        JsonArray atts = new JsonArray();
        for (Att t : m.atts) atts.add(o("messageId", m.id, "folderId", m.fid, "attachmentId", t.id, "fileName", t.name, "contentType", t.type,
                "size", t.data.length, "fromDox", false, "doxEntryId", 0, "doxTypeId", 0));
        boolean known = a.contacts.stream().anyMatch(c -> str(c, "email").equalsIgnoreCase(m.fromEmail));
        return o("messageId", m.id, "folderId", m.fid, "fromEmailAddress", o("name", m.fromName, "email", m.fromEmail, "existent", known),
                "replyTo", m.replyTo, "to", m.to, "cc", m.cc, "bcc", draft ? m.bcc : "", "date", MSG.format(m.date), "dateShort", shortDate(m.date),
                "subject", m.subject, "body", block && imgs ? m.body.replaceAll("(?i)(<img[^>]*\\s)src=", "$1data-blocked-src=") : m.body,
                "hasBlockedImgs", block && imgs, "phishing", m.phishing, "attachments", atts);
    }

    int each(Account a, Map<String, String> p, Consumer<Msg> action) {
        int n = 0;
        for (String id : g(p, "msgids").split(",")) {
            Msg m = msg(a, id);
            if (m != null && !m.pending) { action.accept(m); n++; }
        }
        return n;
    }

    Msg msg(Account a, String id) {
        try { return a.msgs.get(Long.parseLong(id.trim())); } catch (RuntimeException e) { return null; }
    }

    /** The attachment by id, in the given message or (no such message) in any of the account's. */
    Att att(Account a, String msgid, String attid) {
        int id = parseInt(attid, -1);
        Msg m = msg(a, msgid);
        for (Msg x : m != null ? List.of(m) : a.msgs.values())
            for (Att t : x.atts) if (t.id == id) return t;
        return null;
    }

    long size(Msg m) { return m.body.getBytes(UTF_8).length + m.atts.stream().mapToLong(t -> t.data.length).sum(); }

    byte[] thumb(byte[] data) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return null;
            double k = Math.min(1.0, 160.0 / Math.max(src.getWidth(), src.getHeight()));
            int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            out.createGraphics().drawImage(src.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(out, "png", b);
            return b.toByteArray();
        } catch (Exception e) { return null; }
    }

    JsonObject saveFolder(Account a, Map<String, String> p, boolean create) {
        String name = g(p, "name").trim();
        int id = create ? a.nextFolder : parseInt(p.get("folderId"), -1);
        if (!a.folders.containsKey(id) && !create) return err("Папката не съществува");
        if (id < 100) return err("Системна папка");
        if (name.isEmpty() || name.length() > 50) return err("Невалидно име на папка");
        if (a.folders.entrySet().stream().anyMatch(f -> f.getKey() != id && f.getValue().equalsIgnoreCase(name)))
            return err("Папка с това име вече съществува");
        if (create) a.nextFolder++;
        a.folders.put(id, name);
        return result("folders", folders(a));
    }

    /** One batch of folder/empty (deletes) or folder/delete (to trash; the empty folder itself goes on the call that finds it empty). */
    JsonObject clearFolder(Account a, int id, boolean delete) {
        if (!a.folders.containsKey(id)) return result("messages_deleted", 0);
        if (delete && id < 100) return err("Системна папка");
        List<Msg> batch = a.msgs.values().stream().filter(m -> m.fid == id && !m.pending).limit(BATCH).collect(Collectors.toList());
        for (Msg m : batch) if (delete) m.fid = TRASH; else a.msgs.remove(m.id);
        if (delete && batch.isEmpty()) a.folders.remove(id);
        return result("messages_deleted", batch.size());
    }

    JsonArray contacts(Account a, String sort) {
        JsonArray arr = new JsonArray();
        a.contacts.stream().sorted(Comparator.comparing((JsonObject c) -> "30".equals(sort) ? str(c, "email").toLowerCase()
                : (str(c, "firstName") + " " + str(c, "lastName")).toLowerCase())).forEach(c -> arr.add(c.deepCopy()));
        return arr;
    }

    JsonArray foreign(Account a) {
        JsonArray arr = new JsonArray();
        a.foreign.forEach(f -> arr.add(f.deepCopy()));
        return arr;
    }

    int[] push(Account a, String dev) {
        return a.push.computeIfAbsent(dev, k -> GSON.fromJson(seed.get("pushDefaults"), int[].class));
    }

    JsonObject nads(Account a, String host) {
        JsonArray arr = new JsonArray();
        a.ads.forEach((id, ad) -> {
            Msg m = a.msgs.get(id);
            if (m == null || m.fid != INBOX) return;
            String q = "?c=" + enc(ad[0]) + "&m=" + m.id + "&u=" + enc(a.user);
            arr.add(o("messageId", m.id, "folderId", m.fid, "email", m.fromEmail, "from", display(m.fromName, m.fromEmail),
                    "shortFrom", m.fromName.isEmpty() ? m.fromEmail : m.fromName, "to", m.to, "subject", m.subject, "rawdate", RAW.format(m.date),
                    "replyTo", m.replyTo, "nadCampaign", o("clickUrl", "https://" + host + "/a/click" + q,
                            "imprUrl", "https://" + host + "/a/impr" + q, "id", ad[0], "rank", ad[1])));
        });
        return result("nadmessages", arr);
    }

    // ---------- compose and send ----------

    /** A new message id for compose, reply or forward: a draft that is listed once saved or sent. */
    Msg draft(Account a) {
        Msg d = new Msg();
        d.id = nextMsg++; d.fid = DRAFTS; d.pending = true; d.date = now();
        d.fromName = (a.first + " " + a.last).trim(); d.fromEmail = d.replyTo = a.email;
        a.msgs.put(d.id, d);
        return d;
    }

    JsonObject replyForward(Account a, Msg orig, boolean reply) {
        Msg d = draft(a);
        if (orig != null && reply) {
            d.to = display(orig.fromName, orig.replyTo);
            d.subject = "Re: " + orig.subject;
            d.body = "<br><blockquote>" + orig.body + "</blockquote>";
        } else if (orig != null) {
            d.subject = "Fwd: " + orig.subject;
            d.atts.add(new Att(nextAtt++, orig.subject.replaceAll(".*/", "") + ".eml", "message/rfc822", eml(orig)));
        }
        return draftData(a, d, true);
    }

    JsonObject draftData(Account a, Msg m, boolean withId) {
        JsonObject r = o("message", full(a, m, false, true), "signature", a.sigState != 0 ? a.signature : "",
                "contacts", contacts(a, "30"), "foreign_profiles", foreign(a));
        if (withId) r.addProperty("messageid", m.id);
        return o("result", r);
    }

    byte[] eml(Msg m) {
        String b = "standin-" + m.id;
        StringBuilder s = new StringBuilder("From: " + display(m.fromName, m.fromEmail) + "\r\nTo: " + m.to + "\r\n"
                + (m.cc.isEmpty() ? "" : "Cc: " + m.cc + "\r\n") + "Subject: " + m.subject + "\r\nDate: "
                + m.date.atZone(EET).format(DateTimeFormatter.RFC_1123_DATE_TIME) + "\r\nMIME-Version: 1.0\r\n"
                + "Content-Type: multipart/mixed; boundary=\"" + b + "\"\r\n\r\n--" + b
                + "\r\nContent-Type: text/html; charset=UTF-8\r\n\r\n" + m.body + "\r\n");
        for (Att t : m.atts) s.append("--").append(b).append("\r\nContent-Type: ").append(t.type).append("; name=\"").append(t.name)
                .append("\"\r\nContent-Disposition: attachment; filename=\"").append(t.name).append("\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
                .append(Base64.getMimeEncoder().encodeToString(t.data)).append("\r\n");
        return s.append("--").append(b).append("--\r\n").toString().getBytes(UTF_8);
    }

    Res upload(Account a, Req r) {
        Msg m = msg(a, g(r.p, "tomsgid"));
        if (r.file == null) return json(400, err("Няма файл"));
        if (m == null || (!m.pending && m.fid != DRAFTS)) return json(404, err("Писмото не съществува"));
        if (r.file.length > seed.getAsJsonObject("quotas").get("fileSizeAttach").getAsLong()) return json(413, err("Файлът е твърде голям"));
        String name = r.fileName.replaceAll(".*[/\\\\]", ""), type = r.fileType;
        if (type == null || type.equals("null")) type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream");
        Att t = new Att(nextAtt++, name, type, r.file);
        m.atts.add(t);
        JsonArray arr = new JsonArray();
        arr.add(o("messageId", m.id, "fileName", t.name, "attachmentId", t.id, "contentType", t.type, "size", t.data.length,
                "fromDox", false, "doxEntryId", 0, "doxTypeId", 0, "status", 1));
        return json(result("attachments", arr));
    }

    /** message/send (delivers to the stand-in's own accounts, keeps a copy in Sent if set) or save/to/draft. */
    JsonObject send(Account a, Map<String, String> p, boolean toDraft) {
        Msg m = msg(a, g(p, "messageId"));
        if (m == null || (!m.pending && m.fid != DRAFTS)) return err("Писмото не съществува");
        String from = g(p, "from").trim();
        JsonObject fp = a.foreign.stream().filter(f -> str(f, "email").equalsIgnoreCase(from)).findFirst().orElse(null);
        if (!from.equalsIgnoreCase(a.email) && fp == null) return err("Невалиден подател");
        List<String[]> to = parse(g(p, "to")), cc = parse(g(p, "cc")), bcc = parse(g(p, "bcc"));
        if (!toDraft && to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) return err("Няма получател");
        if (!toDraft && a.smtpBlocked)
            return o("error", o("code", "alert.compose.smtp_blocked", "message", "<b>Изпращането е блокирано.</b> Свържете се с поддръжката."));
        List<Att> atts = new ArrayList<>();
        for (String id : g(p, "attachmentsIds").split(",")) {
            Att t = att(a, String.valueOf(m.id), id);
            if (t == null) t = att(a, "", id);
            if (t != null && !atts.contains(t)) atts.add(t);
        }
        m.fromName = fp != null ? str(fp, "name") : (a.first + " " + a.last).trim(); m.fromEmail = m.replyTo = fp != null ? str(fp, "email") : a.email;
        m.to = format(to); m.cc = format(cc); m.bcc = format(bcc); m.subject = g(p, "subject"); m.body = g(p, "body"); m.atts = atts;
        m.date = now(); m.unread = m.pending = false;
        if (toDraft) { m.fid = DRAFTS; return result("savetodraft", true); }
        JsonArray delivered = new JsonArray();
        for (List<String[]> list : List.of(to, cc, bcc))
            for (String[] rc : list) {
                Account b = byLogin(rc[1].toLowerCase());
                if (b == null || !b.active) continue;
                Msg c = new Msg();
                c.id = nextMsg++; c.fid = INBOX; c.unread = true; c.date = m.date; c.fromName = m.fromName; c.fromEmail = c.replyTo = m.fromEmail;
                c.to = m.to; c.cc = m.cc; c.subject = m.subject; c.body = m.body;
                for (Att t : atts) c.atts.add(new Att(nextAtt++, t.name, t.type, t.data));
                b.msgs.put(c.id, c);
                delivered.add(b.email);
            }
        Msg orig = msg(a, p.containsKey("replyMid") ? g(p, "replyMid") : g(p, "forwardMid"));
        if (orig != null) { if (p.containsKey("replyMid")) orig.reply = 1; else orig.forward = 1; }
        JsonArray names = new JsonArray();
        atts.forEach(t -> names.add(t.name));
        sent.add(o("user", a.user, "messageId", m.id, "from", m.fromEmail, "to", m.to, "cc", m.cc, "bcc", m.bcc, "subject", m.subject,
                "body", m.body, "attachments", names, "replyMid", g(p, "replyMid"), "forwardMid", g(p, "forwardMid"),
                "deliveredTo", delivered, "time", RAW.format(m.date)));
        if (a.copySent != 0) m.fid = SENT; else a.msgs.remove(m.id);
        return result("sendmessage", true);
    }

    // ---------- test control ----------

    synchronized void log(Req r) {
        Tok t = access.get(g(r.p, "access_token"));
        requests.add(o("method", r.method, "path", r.path, "grant_type", g(r.p, "grant_type"), "user", t == null ? "" : t.user));
        while (requests.size() > 500) requests.remove(0);
    }

    synchronized void event(JsonArray list, Req r) {
        JsonObject e = new JsonObject();
        r.p.forEach(e::addProperty);
        e.addProperty("time", RAW.format(now()));
        list.add(e);
    }

    synchronized JsonObject expire(Map<String, String> p) {
        String u = g(p, "user").toLowerCase();
        int n = 0;
        for (Tok t : access.values()) if (t.user.equals(u)) { t.expires = 0; n++; }
        if (flag(p.get("refresh"))) refresh.values().removeIf(u::equals);
        return o("expired", n);
    }

    synchronized JsonObject set(Map<String, String> p) {
        if (p.containsKey("deprecated")) deprecated = flag(p.get("deprecated"));
        if (p.containsKey("accessTokenSeconds")) ttlMs = Long.parseLong(p.get("accessTokenSeconds")) * 1000;
        Account a = accounts.get(g(p, "user").toLowerCase());
        if (a != null) {
            if (p.containsKey("blocked")) a.blocked = flag(p.get("blocked"));
            if (p.containsKey("smtpBlocked")) a.smtpBlocked = flag(p.get("smtpBlocked"));
            if (p.containsKey("active")) a.active = flag(p.get("active"));
        }
        return o("set", true, "account", a != null);
    }

    /** A copy made under the lock: the live lists keep changing while the answer is written. */
    synchronized JsonObject state() {
        JsonObject accs = new JsonObject(), capUser = new JsonObject(), fails = new JsonObject();
        for (Account a : accounts.values())
            accs.add(a.user, o("email", a.email, "password", a.password, "active", a.active, "blocked", a.blocked, "smtpBlocked", a.smtpBlocked,
                    "birth", String.format("%02d.%02d.%d", a.bday, a.bmonth, a.byear),
                    "folders", folders(a), "contacts", contacts(a, "30"), "settings", o("blockimgs", a.blockImgs, "copysentmessage", a.copySent,
                            "signature", a.signature, "sigState", a.sigState, "autoreplyState", a.arState, "autoreplyMessage", a.arMessage,
                            "push", GSON.toJsonTree(a.push))));
        captchaDevice.forEach((u, d) -> { if (captchas.containsKey(d + ":1")) capUser.addProperty(u, captchas.get(d + ":1")); });
        failures.forEach(fails::addProperty);
        JsonArray toks = new JsonArray();
        access.forEach((k, t) -> toks.add(o("user", t.user, "access_token", k, "refresh_token", t.refresh,
                "refreshValid", refresh.containsKey(t.refresh), "expired", t.expires < System.currentTimeMillis())));
        return o("domain", domain, "deprecated", deprecated, "accounts", accs, "captcha", capUser, "captchas", GSON.toJsonTree(captchas),
                "failedLogins", fails, "tokens", toks, "impressions", impressions, "clicks", clicks, "banners", banners,
                "pushRegistrations", pushRegs, "sent", sent, "phishingReports", phishing, "requests", requests).deepCopy();
    }

    // ---------- helpers ----------

    static LocalDateTime now() { return LocalDateTime.now(EET); }

    static String shortDate(LocalDateTime d) { return d.toLocalDate().equals(now().toLocalDate()) ? HM.format(d) : DAY.format(d); }

    static String display(String name, String email) { return name.isBlank() ? email : name.trim() + " <" + email + ">"; }

    /** An address list as the client sends it ("Name <a@b>,\nc@d,"); a bare name gets the mail domain. */
    List<String[]> parse(String list) {
        List<String[]> out = new ArrayList<>();
        for (String part : list.split("[,;\\n]")) {
            if (part.isBlank()) continue;
            Matcher m = ADDR.matcher(part);
            out.add(m.matches() ? new String[]{m.group(1).trim(), address(m.group(2).trim())} : new String[]{"", address(part.trim())});
        }
        return out;
    }

    String address(String a) { return a.contains("@") ? a : a + "@" + domain; }

    static String format(List<String[]> list) { return list.stream().map(x -> display(x[0], x[1])).collect(Collectors.joining(", ")); }

    static LocalDate date(Map<String, String> p, String y, String m, String d) {
        try { return LocalDate.of(Integer.parseInt(g(p, y).trim()), Integer.parseInt(g(p, m).trim()), Integer.parseInt(g(p, d).trim())); }
        catch (RuntimeException e) { return null; }
    }

    static JsonObject detailsError(String description, Map<String, String> errs) {
        JsonArray d = new JsonArray();
        errs.forEach((f, m) -> d.add(o("field", f, "message", m)));
        return o("error", "invalid_request", "error_description", description, "error_details", d);
    }

    static String g(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

    static boolean flag(String v) { return v != null && (v.trim().equalsIgnoreCase("true") || v.trim().equals("1")); }

    static boolean blank(String v) { return v == null || v.isBlank(); }

    static int parseInt(String v, int def) { try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return def; } }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    static JsonArray arr(JsonObject o, String k) { return o.has(k) ? o.getAsJsonArray(k) : new JsonArray(); }

    static String enc(String s) { return URLEncoder.encode(s, UTF_8); }
}
