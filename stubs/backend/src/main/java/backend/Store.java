// Stand-in of the app's backend for local runs and tests: the in-memory state, seeded from data.json, with
// the sessions (access, refresh and reset tokens), look-ups, dates and the order-assignment timer.
// Every access runs under this object's lock (Api takes it around each handler).
package backend;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

final class Store {

    // region Seed model (field names as in data.json)
    static final class Seed {
        String api_key;
        PageStatus page_status;
        Map<String, List<Map<String, String>>> legal;
        List<String> motives;
        Rates rates;
        List<Branch> branches;
        List<User> users;
        List<Product> products;
        List<Order> orders;
        List<TpvOrder> tpv_orders;
        List<Terminal> terminals;
    }

    static final class PageStatus {
        boolean locked;
        String password, banner_url;
    }

    static final class Rates {
        float base_rate, per_km, guarantee_daily;
        String multiplier, guarantee_start, guarantee_end;
    }

    static final class Branch {
        int id;
        String name, address, coordinates, open, close;
    }

    static final class User {
        int id, branch_id, total_orders;
        String role, email, password, name, photo, created_at, rating, picking_time, status = "off";
        List<History> history = new ArrayList<>();
        List<Work> work_log = new ArrayList<>();
        List<Bonus> bonuses = new ArrayList<>();
        transient Instant onSince;

        boolean isCobro() {
            return "picker_cobro".equals(role);
        }
    }

    /** A completed order in the picker's history (OrderData of the app). */
    static final class History {
        int order_id, items_picked, days_ago;
        String date, store_name, multiplier, picking_at, started_at, delivered_at;
        float picking_time_minutes, picked_item_avg, earning, distance_sum, base_rate, multiplier_amount,
            km_traveled_total_amount, distance_to_store, distance_to_residence;
    }

    static final class Work {
        int days_ago;
        String date;
        double hours;
    }

    static final class Bonus {
        int days_ago;
        String date, concept;
        float amount;
    }

    static final class Product {
        int id, category_id, department_id;
        String ean, code, name, unit, weight = "", variant = "NA", category, department, image_url;
        float price;
        List<String> variants, locations;
        List<Integer> branches;
    }

    static final class Order {
        int id, branch_id, cart_id, minutes_ago;
        Integer picker_id;
        String status = "PENDING", type = "DRIVER", card_type = "ONLINE", notes = "", delivery_hour, token, chat_id,
            tracking_id, eticket, pos_ticket, receipt_picture, address, coordinates;
        boolean is_express;
        float tip, distance_to_store, distance_to_residence;
        Client client;
        Preferences preferences = new Preferences();
        List<Item> items = new ArrayList<>();
        transient boolean accepted;
        transient int assignment;
        transient Instant created;
        transient Map<String, Instant> reached = new HashMap<>();
    }

    static final class Client {
        String name, phone;
    }

    static final class Preferences {
        boolean receive_messages_calls, delivery_without_bags, disability_physical_mental, change_products;
        String extra_info = "";
    }

    /** One product in a cart. state: PENDING, TO_CONFIRM, CONFIRMED, DELETED or REPLACED. */
    static final class Item {
        int item_id, product_id, replaces, priority;
        float quantity;
        Float picked;
        String unit, variant = "NA", comment = "", special_options = "", state = "PENDING", motive;
        boolean can_replace = true;
        List<Substitute> substitutes = new ArrayList<>();
    }

    static final class Substitute {
        int item_id, product_id;
        float quantity;
        String unit, variant;
    }

    static final class TpvOrder {
        long order_id;
        int days_ago;
        String time;
        boolean finished;
        transient Instant created;
        List<TpvItem> items = new ArrayList<>();
        List<Map<String, Object>> transactions = new ArrayList<>();
    }

    static final class TpvItem {
        int item_id;
        String name, image_url;
        float quantity, unit_price;
    }

    static final class Terminal {
        String mac;
        boolean active;
    }
    // endregion

    private record Session(User user, Instant expires, String refresh) {
    }

    final Main.Settings settings;
    final Sockets sockets;
    final Firestore firestore;
    final Seed data;
    final Instant started = Instant.now();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    final Map<String, Api.Raw> uploads = new HashMap<>();
    final Map<Integer, String> rooms = new HashMap<>();
    final Map<Integer, Integer> calls = new HashMap<>();
    /** Per branch, its first seed order as JSON: the pattern of new orders once none is left to assign. */
    final Map<Integer, String> templates = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final String uploadSecret = randomToken(16);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "acceptance-timer");
        thread.setDaemon(true);
        return thread;
    });
    private int nextItemId, nextOrderId, nextCartId;

    Store(String seedJson, Main.Settings settings, Sockets sockets, Firestore firestore) {
        this.settings = settings;
        this.sockets = sockets;
        this.firestore = firestore;
        this.data = new Gson().fromJson(seedJson, Seed.class);
        LocalDate today = today();
        for (User user : data.users) {
            if (!"off".equals(user.status)) user.onSince = started;
            user.history.forEach(h -> h.date = today.minusDays(h.days_ago).toString());
            user.work_log.forEach(w -> w.date = today.minusDays(w.days_ago).toString());
            user.bonuses.forEach(b -> b.date = today.minusDays(b.days_ago).toString());
        }
        for (TpvOrder order : data.tpv_orders) {
            LocalTime time = LocalTime.parse(order.time == null ? "10:00" : order.time);
            order.created = today.minusDays(order.days_ago).atTime(time).atZone(settings.zone).toInstant();
        }
        for (Order order : data.orders) {
            templates.putIfAbsent(order.branch_id, new Gson().toJson(order));
            order.created = started.minusSeconds(60L * order.minutes_ago);
            order.accepted = order.picker_id != null && !"PICKER_ASSIGNED".equals(order.status);
            // An order assigned before the start has its chat, as the assignment writes it.
            if (order.picker_id != null) chat(order);
            nextOrderId = Math.max(nextOrderId, order.id);
            nextCartId = Math.max(nextCartId, order.cart_id);
            for (Item item : order.items) {
                nextItemId = Math.max(nextItemId, item.item_id);
                for (Substitute sub : item.substitutes) nextItemId = Math.max(nextItemId, sub.item_id);
            }
        }
    }

    /** The order's chat document, chatsPrd/{order}, with the order's status (the app watches it for CANCELED and PENDING). */
    void chat(Order order) {
        Map<String, Object> status = Map.of("status", order.status);
        if (!firestore.merge("chatsPrd/" + order.id, status)) firestore.set("chatsPrd/" + order.id, status);
    }

    // region Sessions
    String randomToken(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    }

    /** Issues an access token (and, when refresh is null, a new refresh token) for the user. */
    Map<String, Object> issue(User user, String refresh) {
        String jwt = randomToken(24);
        if (refresh == null) {
            refresh = randomToken(24);
            refreshTokens.put(refresh, user);
        }
        sessions.put(jwt, new Session(user, Instant.now().plusSeconds(settings.tokenSeconds), refresh));
        Map<String, Object> session = new HashMap<>();
        session.put("jwt", jwt);
        session.put("refresh_token", refresh);
        session.put("is_picker_cobro", user.isCobro());
        return session;
    }

    User refreshOwner(String refresh) {
        return refresh == null ? null : refreshTokens.get(refresh);
    }

    /** The user of a valid access token sent as "Bearer <token>" or raw; 401 otherwise. */
    User authenticate(String header) {
        Session session = sessions.get(bareToken(header));
        if (session == null || session.expires.isBefore(Instant.now())) throw new Api.Fail(401, "Unauthorized");
        return session.user;
    }

    /** The user of a valid access token, or null. */
    User userOf(String header) {
        Session session = sessions.get(bareToken(header));
        return session == null || session.expires.isBefore(Instant.now()) ? null : session.user;
    }

    void revoke(String header) {
        Session session = sessions.remove(bareToken(header));
        if (session != null) refreshTokens.remove(session.refresh);
    }

    private static String bareToken(String header) {
        if (header == null) return "";
        String value = header.trim();
        return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
    }

    String newResetToken(String email) {
        String token = randomToken(18);
        resetTokens.put(token, email.toLowerCase(Locale.ROOT));
        return token;
    }

    /** Uses up the reset token if it was made for this email. */
    boolean useResetToken(String token, String email) {
        String owner = resetTokens.get(token);
        if (owner == null || email == null || !owner.equals(email.toLowerCase(Locale.ROOT))) return false;
        resetTokens.remove(token);
        return true;
    }
    // endregion

    // region Look-ups
    User userByEmail(String email) {
        return data.users.stream().filter(u -> u.email.equalsIgnoreCase(email == null ? "" : email.trim()))
            .findFirst().orElse(null);
    }

    User user(int id) {
        return data.users.stream().filter(u -> u.id == id).findFirst()
            .orElseThrow(() -> new Api.Fail(404, "Not Found"));
    }

    Branch branch(int id) {
        return data.branches.stream().filter(b -> b.id == id).findFirst().orElse(null);
    }

    String branchName(int id) {
        Branch branch = branch(id);
        return branch == null ? "" : branch.name;
    }

    Product product(int id) {
        return data.products.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    Order order(long id) {
        return data.orders.stream().filter(o -> o.id == id).findFirst()
            .orElseThrow(() -> new Api.Fail(404, "Not Found"));
    }

    Order orderByCart(int cartId) {
        return data.orders.stream().filter(o -> o.cart_id == cartId).findFirst().orElse(null);
    }

    /** The order and item of a cart item id (item ids are unique across carts). */
    Object[] item(int itemId) {
        for (Order order : data.orders)
            for (Item item : order.items)
                if (item.item_id == itemId) return new Object[] {order, item};
        throw new Api.Fail(404, "Not Found");
    }

    /** The picker's newest accepted order that is not delivered or canceled, or null. */
    Order currentOrder(int pickerId) {
        Order current = null;
        for (Order order : data.orders)
            if (Objects.equals(order.picker_id, pickerId) && order.accepted
                && !List.of("PENDING", "DELIVERED", "CANCELED").contains(order.status))
                current = order;
        return current;
    }

    /** Whether the picker holds an order still at the store (assigned, picking, or at the cash desk). */
    boolean busy(int pickerId) {
        return data.orders.stream().anyMatch(o -> Objects.equals(o.picker_id, pickerId)
            && List.of("PICKER_ASSIGNED", "SHOPPER_GOING_TO_BRANCH", "PICKING", "PICKING_DONE").contains(o.status));
    }

    int newItemId() {
        return ++nextItemId;
    }

    int newOrderId() {
        return ++nextOrderId;
    }

    int newCartId() {
        return ++nextCartId;
    }
    // endregion

    // region Time
    LocalDate today() {
        return LocalDate.now(settings.zone);
    }

    ZonedDateTime now() {
        return ZonedDateTime.now(settings.zone);
    }

    String hourNow() {
        return hour(Instant.now());
    }

    String hour(Instant instant) {
        return instant == null ? null : DateTimeFormatter.ofPattern("HH:mm").format(instant.atZone(settings.zone));
    }

    /** Whether the branch works at this moment: open <= now < close ("24:00" is the end of the day). */
    boolean isOpen(Branch branch) {
        if (branch == null) return false;
        int now = now().getHour() * 60 + now().getMinute();
        return minutes(branch.open) <= now && now < minutes(branch.close);
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Parses yyyy-MM-dd or dd/MM/yyyy; null when absent or unreadable. */
    static LocalDate date(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            return text.contains("/") ? LocalDate.parse(text, DateTimeFormatter.ofPattern("d/M/yyyy"))
                : LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Hours the user was on line between the two dates (inclusive), seed log plus this run. */
    double workingHours(User user, LocalDate from, LocalDate to) {
        double hours = 0;
        for (Work work : user.work_log) {
            LocalDate day = LocalDate.parse(work.date);
            if (!day.isBefore(from) && !day.isAfter(to)) hours += work.hours;
        }
        LocalDate today = today();
        if (user.onSince != null && !today.isBefore(from) && !today.isAfter(to))
            hours += Duration.between(user.onSince, Instant.now()).toSeconds() / 3600.0;
        return hours;
    }

    /** Changes the user's status, logging the time spent on line. */
    void setStatus(User user, String status) {
        boolean online = !"off".equals(status);
        if (online && user.onSince == null) user.onSince = Instant.now();
        if (!online && user.onSince != null) {
            Work work = new Work();
            work.date = today().toString();
            work.hours = Duration.between(user.onSince, Instant.now()).toSeconds() / 3600.0;
            user.work_log.add(work);
            user.onSince = null;
        }
        user.status = status;
    }
    // endregion

    /** Runs the task under the lock after the delay (the acceptance timeout). */
    void later(long seconds, Runnable task) {
        timer.schedule(() -> {
            synchronized (this) {
                task.run();
            }
        }, seconds, TimeUnit.SECONDS);
    }
}
