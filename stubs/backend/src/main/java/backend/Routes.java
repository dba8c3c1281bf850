// Stand-in of the app's backend for local runs and tests: the routes of the app's Retrofit interfaces
// (AlSuperAccountService, AlSuperOrderService, AlSuperProductsService, AlSuperChatService, TpvService), the
// signed upload URL of the ticket picture, and the JSON shapes the app's models read.
package backend;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Api.Call;
import backend.Api.Fail;
import backend.Main.Out;
import backend.Store.Item;
import backend.Store.Order;
import backend.Store.Product;
import backend.Store.Substitute;
import backend.Store.TpvOrder;
import backend.Store.User;

/**
 * Adds every HTTP route to the Api: accounts, orders, products and carts, chat, and
 * cash-on-delivery payments. Each route is a lambda that reads and changes the shared Store and
 * answers with nested maps, most of them wrapped under a data key by data or message. Orders move
 * through named statuses by step and reach, which keep the time each status was first reached and
 * pass the order to the Store's chat. assign and release also emit socket events to the picker,
 * and when acceptSeconds is above 0 a timed check withdraws an assignment that is still
 * unaccepted. Failures are thrown as Fail with a status code and a message.
 */
final class Routes {
    /** The reset link the app opens (NewPasswordActivity's VIEW filter: https://shopper.store-host.example). */
    private static final String RESET_LINK = "https://shopper.store-host.example/new-password";
    private static final List<String> AT_STORE = List.of("PICKER_ASSIGNED", "SHOPPER_GOING_TO_BRANCH", "PICKING");

    private final Store s;

    private Routes(Store store) {
        this.s = store;
    }

    static void register(Api api, Store store) {
        Routes r = new Routes(store);
        r.account(api);
        r.orders(api);
        r.products(api);
        r.chat(api);
        r.tpv(api);
    }

    // region Account (AlSuperAccountService)
    private void account(Api api) {
        api.open("POST", "auth/login", c -> {
            User user = s.userByEmail(str(c.body(), "email"));
            if (user == null || !user.password.equals(str(c.body(), "password"))) throw new Fail(400, "Invalid credentials.");
            return data(List.of(s.issue(user, null)));
        });
        api.open("POST", "auth/refresh-token", c -> refresh(c, false));
        api.open("POST", "auth-admin/refresh-token", c -> refresh(c, true));
        api.on("PATCH", "auth/logout", c -> {
            s.revoke(c.req.getHeader("Authorization"));
            return message("Session closed");
        });
        // Sent from the login screen, before any session exists, so it takes no token.
        api.open("POST", "auth/forgot-password", c -> {
            User user = s.userByEmail(str(c.body(), "email"));
            if (user == null) throw new Fail(404, "Not Found");
            String token = s.newResetToken(user.email);
            Out.line("MAIL " + user.email + " " + RESET_LINK + "?token=" + enc(token) + "&email=" + enc(user.email));
            return message("Email sent");
        });
        api.open("POST", "auth/new-password", c -> {
            String password = str(c.body(), "password");
            if (password.isBlank()) throw new Fail(400, "Password required");
            if (!s.useResetToken(c.query("token"), c.query("email"))) throw new Fail(400, "Invalid or expired token");
            s.userByEmail(c.query("email")).password = password;
            return message("Password changed");
        });
        api.on("PUT", "auth/update-password", c -> {
            String password = str(c.body(), "password");
            if (password.isBlank()) throw new Fail(400, "Password required");
            c.user.password = password;
            return message("Password updated");
        });
        api.on("POST", "pickers-status", c -> {
            String status = str(c.body(), "status");
            if (!List.of("on", "off", "working").contains(status)) throw new Fail(400, "Invalid status");
            if (status.equals("on") && !s.isOpen(s.branch(c.user.branch_id)))
                throw new Fail(400, "It is not work time, try again later.");
            s.setStatus(c.user, status);
            return data(map("status", status, "message", "Status updated"));
        });
        api.on("GET", "pickers/{id}", c -> data(List.of(userView(s.user(c.pathInt("id")), s.today(), s.today()))));
        api.on("GET", "shoppers/{id}", c -> {
            LocalDate a = orToday(Store.date(c.query("working-start-date")));
            LocalDate b = orToday(Store.date(c.query("working-end-date")));
            return data(List.of(userView(s.user(c.pathInt("id")), a.isBefore(b) ? a : b, a.isBefore(b) ? b : a)));
        });
        api.on("POST", "shoppers/available-branches", c -> {
            Out.line("BRANCHES picker=" + c.user.id + " " + c.body().get("stores"));
            return message("Branches received");
        });
        api.on("GET", "users/user-data",
            c -> data(List.of(map("picker_id", c.user.id, "email", c.user.email, "name", c.user.name))));
        api.on("GET", "analytics/shoppers", c -> data(map("rating", c.user.rating, "picking_time", c.user.picking_time)));
        api.on("GET", "stores/store-name/{id}", c -> {
            List<Object> stores = new ArrayList<>();
            Store.Branch one = s.branch(c.pathInt("id"));
            for (Store.Branch b : one != null ? List.of(one) : s.data.branches)
                stores.add(map("id", b.id, "name", b.name, "address", b.address, "geozone", b.coordinates));
            return data(stores);
        });
        api.on("GET", "pickers/{id}/in-progress-orders", c -> {
            Order current = s.currentOrder(c.pathInt("id"));
            return data(map("order_id", current == null ? 0 : current.id));
        });
        api.on("GET", "additional-information/legal",
            c -> data(s.data.legal.getOrDefault(Objects.toString(c.query("type"), "picker"), List.of())));
        api.open("GET", "page-status", c -> data(pageStatus(!s.data.page_status.locked)));
        api.open("POST", "page-status",
            c -> data(pageStatus(s.data.page_status.password.equals(str(c.body(), "password")))));
    }

    private Object refresh(Call c, boolean admin) throws IOException {
        String refresh = str(c.body(), "refresh_token");
        User user = s.refreshOwner(refresh);
        if (user == null || (admin && !user.isCobro())) throw new Fail(401, "Unauthorized");
        return data(List.of(s.issue(user, refresh)));
    }

    private Map<String, Object> pageStatus(boolean status) {
        return map("status", status, "banner_url", s.data.page_status.banner_url);
    }

    private Map<String, Object> userView(User u, LocalDate from, LocalDate to) {
        String created = LocalDateTime.parse(u.created_at)
            .format(DateTimeFormatter.ofPattern("dd/MMM/yyyy - HH:mm", Locale.US));
        return map("picker_id", String.valueOf(u.id), "email", u.email, "completeName", u.name, "created_at", created,
            "profile_pic", u.photo, "total_orders_completed", u.total_orders, "branch_id", u.branch_id,
            "branch_name", s.branchName(u.branch_id), "status", u.status,
            "workingHours", String.format(Locale.US, "%.1f", s.workingHours(u, from, to)));
    }
    // endregion

    // region Orders (AlSuperOrderService)
    private void orders(Api api) {
        api.open("POST", "create-order-script", this::assignNext);
        api.open("POST", "cancel-order-script", this::cancel);
        api.on("PUT", "orders/pickers/accept/{id}", c -> {
            Order o = mine(c, "id");
            if (!o.status.equals("PICKER_ASSIGNED") && !(o.accepted && AT_STORE.contains(o.status)))
                throw new Fail(409, "The order is no longer waiting for you");
            o.accepted = true;
            if (o.status.equals("PICKER_ASSIGNED")) reach(o, "SHOPPER_GOING_TO_BRANCH");
            eticket(o);
            s.setStatus(c.user, "working");
            Store.Branch b = s.branch(o.branch_id);
            return data(map("order_id", o.id, "status", o.status, "branch_id", b.id, "branch_name", b.name,
                "address", b.address, "coordinates", b.coordinates));
        });
        api.on("PUT", "orders/shoppers/cancel/{idOrder}", c -> {
            Order o = mine(c, "idOrder");
            if (!AT_STORE.contains(o.status)) throw new Fail(409, "The order can no longer be cancelled");
            release(o, "cancelled by the picker");
            if (c.user.status.equals("working")) s.setStatus(c.user, "on");
            return message("Order released");
        });
        api.on("GET", "orders/{id}", c -> data(List.of(orderDetail(s.order(c.pathLong("id"))))));
        api.on("GET", "orders/pickers/{id}", c -> {
            Order o = s.order(c.pathLong("id"));
            return data(map("client", o.client.name, "cart_id", o.cart_id));
        });
        api.on("GET", "orders/pickers/orders/all", this::history);
        api.on("GET", "orders/pickers/orders/{id}", c -> data(List.of(orderDetail(s.order(c.pathLong("id"))))));
        api.on("GET", "orders/{order_id}/delivery-notes", c -> {
            Order o = s.order(c.pathLong("order_id"));
            return data(o.notes == null || o.notes.isBlank() ? List.of() : List.of(map("notes", o.notes)));
        });
        api.on("GET", "picking/{id}/start",
            c -> step(c, "id", List.of("PICKER_ASSIGNED", "SHOPPER_GOING_TO_BRANCH", "PICKING"), "PICKING"));
        api.on("GET", "picking/{id}/end", c -> {
            eticket(mine(c, "id"));
            return step(c, "id", List.of("PICKING", "PICKING_DONE"), "PICKING_DONE");
        });
        api.on("GET", "delivering/{order_id}/init",
            c -> step(c, "order_id", List.of("RECEIPT_UPLOADED", "PICKUP_DONE", "DELIVERING"), "DELIVERING"));
        api.on("GET", "delivering/{id}/deliver", c -> step(c, "id", List.of("DELIVERING", "SHOPPER_ARRIVED"), "SHOPPER_ARRIVED"));
        api.on("GET", "delivering/{id}/finish", c -> {
            Order o = mine(c, "id");
            if (o.status.equals("DELIVERED")) return message("Order delivered");
            step(c, "id", List.of("DELIVERING", "SHOPPER_ARRIVED"), "DELIVERED");
            delivered(o, c.user);
            return message("Order delivered");
        });
        api.on("GET", "orders/eticket/{orderId}", c -> data(map("eticket", eticket(mine(c, "orderId")))));
        api.on("POST", "pos-automate/{eticket}", c -> {
            Order o = s.data.orders.stream().filter(x -> c.path("eticket").equals(x.eticket)).findFirst()
                .orElseThrow(() -> new Fail(404, "Not Found"));
            if (!o.status.equals("PICKING_DONE")) throw new Fail(409, "The order is not at the cash desk");
            o.pos_ticket = String.format("%03d%09d", o.branch_id, o.id);
            s.sockets.emit("eticket-" + o.eticket, map("ticket", o.pos_ticket, "eticket", o.eticket, "order_id", o.id));
            return data(map("message", "POS ticket ready", "ticket", o.pos_ticket));
        });
        api.on("GET", "orders/checkTicket/{pickerId}", c -> {
            Order o = s.currentOrder(c.pathInt("pickerId"));
            // No store ticket yet: the app tells the picker to take the e-ticket to the cash desk.
            if (o == null || o.pos_ticket == null) throw new Fail(404, "Not Found");
            return data(map("ticket", o.pos_ticket, "order_id", o.id));
        });
        api.on("PATCH", "orders/back-status/{id}", c -> {
            Order o = mine(c, "id");
            o.pos_ticket = null;
            return step(c, "id", List.of("PICKING_DONE", "PICKING"), "PICKING");
        });
        api.on("POST", "orders/receipt/{order_id}", c -> {
            Order o = mine(c, "order_id");
            if (!List.of("PICKING_DONE", "RECEIPT_UPLOADED").contains(o.status))
                throw new Fail(409, "The order has no ticket yet");
            String ext = str(c.body(), "ext").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            String file = o.id + "." + (ext.isEmpty() ? "jpg" : ext);
            return data(map("signedUrl", c.baseUrl() + "/uploads/" + file + "?sig=" + sign(file)));
        });
        api.open("PUT", "uploads/{file}", c -> {
            String file = signed(c);
            byte[] bytes = c.req.getInputStream().readAllBytes();
            s.uploads.put(file, new Api.Raw(Objects.toString(c.req.getContentType(), "image/jpeg"), bytes));
            Order o = s.order(Long.parseLong(file.substring(0, file.indexOf('.'))));
            o.receipt_picture = c.baseUrl() + "/uploads/" + file + "?sig=" + sign(file);
            if (o.status.equals("PICKING_DONE")) reach(o, "RECEIPT_UPLOADED");
            Out.line("UPLOAD " + file + " " + bytes.length + " bytes (order " + o.id + ")");
            return message("Stored");
        });
        api.open("GET", "uploads/{file}", c -> {
            Api.Raw raw = s.uploads.get(signed(c));
            if (raw == null) throw new Fail(404, "Not Found");
            return raw;
        });
        api.on("GET", "guarantees/applied/{shopper_id}", c -> {
            User u = s.user(c.pathInt("shopper_id"));
            LocalDate day = orToday(Store.date(c.query("date")));
            double earned = u.history.stream().filter(h -> h.date.equals(day.toString())).mapToDouble(h -> h.earning).sum();
            double difference = earned == 0 ? 0 : Math.max(0, s.data.rates.guarantee_daily - earned);
            return data(map("day_earning", round(earned), "guarantee_amount_difference", round(difference),
                "guarantee", earned == 0 ? map()
                    : map("start_hour", s.data.rates.guarantee_start, "end_hour", s.data.rates.guarantee_end)));
        });
        api.on("GET", "bonos/lanzamiento/{shopper_id}", c -> {
            String day = orToday(Store.date(c.query("date"))).toString();
            return data(s.user(c.pathInt("shopper_id")).bonuses.stream().filter(b -> b.date.equals(day)).findFirst()
                .map(b -> map("concept", b.concept, "amount", b.amount)).orElse(null));
        });
    }

    /** create-order-script: the next unassigned order of a branch goes to an on-line picker of that branch. */
    private Object assignNext(Call c) {
        String key = Objects.toString(c.req.getHeader("API-KEY"), "");
        User caller = s.userOf(key);  // the app's AccountManager sends the picker's own token as the key
        if (!key.equals(s.data.api_key) && (caller == null || caller.isCobro())) throw new Fail(401, "Unauthorized");
        Integer branchId = number(c.query("branch_id"));
        Integer pickerId = caller != null ? Integer.valueOf(caller.id) : number(c.query("picker_id"));
        for (User p : s.data.users) {
            if (p.isCobro() || !p.status.equals("on") || s.busy(p.id)) continue;
            if ((pickerId != null && p.id != pickerId) || (branchId != null && p.branch_id != branchId)) continue;
            Order o = s.data.orders.stream()
                .filter(x -> x.branch_id == p.branch_id && x.status.equals("PENDING") && x.picker_id == null)
                .findFirst().orElseGet(() -> newOrder(p.branch_id));
            if (o == null) continue;
            assign(o, p);
            c.status = 201;
            return data(map("message", "Order assigned", "order_id", o.id, "picker_id", p.id, "status", o.status));
        }
        throw new Fail(409, "No picker on line and free to take an order");
    }

    /** The back office cancels an order (order_id): its picker, if any, is free again, and the chat tells the app. */
    private Object cancel(Call c) {
        if (!Objects.toString(c.req.getHeader("API-KEY"), "").equals(s.data.api_key)) throw new Fail(401, "Unauthorized");
        Order o = s.order(Objects.requireNonNullElse(number(c.query("order_id")), 0));
        if (List.of("DELIVERED", "CANCELED").contains(o.status)) throw new Fail(409, "The order is " + o.status);
        reach(o, "CANCELED");
        if (o.picker_id != null && s.user(o.picker_id).status.equals("working")) s.setStatus(s.user(o.picker_id), "on");
        Out.line("ORDER " + o.id + " cancelled by the back office");
        return data(map("message", "Order cancelled", "order_id", o.id, "status", o.status));
    }

    /** A new order like the branch's first seed order, when every order of the branch has been taken. */
    private Order newOrder(int branchId) {
        String template = s.templates.get(branchId);
        if (template == null) return null;
        Order o = new Gson().fromJson(template, Order.class);
        o.id = s.newOrderId();
        o.cart_id = s.newCartId();
        o.status = "PENDING";
        o.picker_id = null;
        o.eticket = o.pos_ticket = o.receipt_picture = null;
        o.chat_id = "room-" + o.id;
        o.tracking_id = "TRK-" + o.id;
        o.created = Instant.now();
        o.items.removeIf(i -> i.replaces != 0);
        for (Item i : o.items) {
            i.item_id = s.newItemId();
            i.state = "PENDING";
            i.picked = null;
            i.motive = null;
            i.substitutes.clear();
        }
        s.data.orders.add(o);
        Out.line("ORDER " + o.id + " created in branch " + branchId);
        return o;
    }

    private void assign(Order o, User p) {
        o.status = "PICKER_ASSIGNED";
        o.picker_id = p.id;
        o.accepted = false;
        o.reached.put("PICKER_ASSIGNED", Instant.now());
        int assignment = ++o.assignment;
        s.chat(o);
        Out.line("ORDER " + o.id + " assigned to picker " + p.id);
        s.sockets.emit("new-order-pickup-" + p.id, socketOrder(o, "PICKER_ASSIGNED"));
        if (s.settings.acceptSeconds > 0) s.later(s.settings.acceptSeconds, () -> {
            if (o.assignment == assignment && !o.accepted && o.status.equals("PICKER_ASSIGNED"))
                release(o, "not accepted in time");
        });
    }

    /** The order goes back to the pool: its picker is told with a null status, then its chat document follows. */
    private void release(Order o, String why) {
        int picker = o.picker_id;
        o.status = "PENDING";
        o.picker_id = null;
        o.accepted = false;
        o.assignment++;
        o.items.stream().filter(i -> i.state.equals("CONFIRMED")).forEach(i -> {
            i.state = "PENDING";
            i.picked = null;
        });
        Out.line("ORDER " + o.id + " withdrawn from picker " + picker + " (" + why + ")");
        s.sockets.emit("new-order-pickup-" + picker, socketOrder(o, null));
        s.chat(o);
    }

    /** The payload HomeFragment parses as OrderSocketDetail. */
    private Map<String, Object> socketOrder(Order o, String status) {
        Map<String, Object> m = map("order_id", o.id);
        m.put("status", status);
        m.putAll(map("ts", o.type, "amount", totals(o)[2], "name", o.client.name, "products_quantity", active(o).size(),
            "delivery_hour", o.delivery_hour, "is_express", o.is_express, "notes", o.notes, "chat_id", o.chat_id,
            "cart_id", o.cart_id));
        m.put("content", null);
        return m;
    }

    /**
     * The order's e-ticket (16 digits: branch and order number), made on first need. The app reads it from the
     * order detail it loads right after accepting (OrderProcessActivity stores it as ETICKET, and the ticket
     * screen listens to "eticket-<ETICKET>"), so acceptance makes it too.
     */
    private static String eticket(Order o) {
        if (o.eticket == null) o.eticket = String.format("%04d%012d", o.branch_id, o.id);
        return o.eticket;
    }

    /** The signed-in picker's order; 403 when it is another picker's. */
    private Order mine(Call c, String param) {
        Order o = s.order(c.pathLong(param));
        if (!Objects.equals(o.picker_id, c.user.id)) throw new Fail(403, "The order is not assigned to you");
        return o;
    }

    /** Moves the caller's order to the next status when it is in one of the allowed ones. */
    private Object step(Call c, String param, List<String> from, String to) {
        Order o = mine(c, param);
        if (!from.contains(o.status)) throw new Fail(409, "The order is " + o.status);
        if (to.equals("PICKING")) {
            o.accepted = true;
            eticket(o);
            if (!c.user.status.equals("working")) s.setStatus(c.user, "working");
        }
        reach(o, to);
        return data(map("order_id", o.id, "status", o.status, "message", "Order is " + to));
    }

    private void reach(Order o, String status) {
        o.status = status;
        o.reached.putIfAbsent(status, Instant.now());
        s.chat(o);
    }

    /** A delivered order leaves the picker and counts toward the picker's totals and history. */
    private void delivered(Order o, User picker) {
        Store.Rates rates = s.data.rates;
        Store.History h = new Store.History();
        h.order_id = o.id;
        h.date = s.today().toString();
        h.store_name = s.branchName(o.branch_id);
        h.items_picked = (int) o.items.stream().filter(i -> i.state.equals("CONFIRMED")).count();
        h.multiplier = rates.multiplier;
        Instant picking = o.reached.getOrDefault("PICKING", o.reached.get("PICKER_ASSIGNED"));
        Instant done = o.reached.getOrDefault("PICKING_DONE", Instant.now());
        h.picking_at = h.started_at = s.hour(picking != null ? picking : Instant.now());
        h.delivered_at = s.hourNow();
        h.picking_time_minutes = picking == null ? 0 : round(Duration.between(picking, done).toSeconds() / 60.0);
        h.picked_item_avg = h.items_picked == 0 ? 0 : round(h.picking_time_minutes / h.items_picked);
        h.distance_to_store = o.distance_to_store;
        h.distance_to_residence = o.distance_to_residence;
        h.distance_sum = round(o.distance_to_store + o.distance_to_residence);
        h.base_rate = rates.base_rate;
        h.km_traveled_total_amount = round(h.distance_sum * rates.per_km);
        h.earning = round(h.base_rate + h.km_traveled_total_amount);
        picker.history.add(h);
        picker.total_orders++;
        if (picker.status.equals("working") && s.currentOrder(picker.id) == null) s.setStatus(picker, "on");
        Out.line("ORDER " + o.id + " delivered by picker " + picker.id);
    }

    /** orders/pickers/orders/all: history (completed=true, optional dates and picker_id) or the picker's orders. */
    private Object history(Call c) {
        User u = s.user(Objects.requireNonNullElse(number(c.query("picker_id")), c.user.id));
        if (c.query("completed") == null || c.query("completed").equals("false")) {
            List<Object> orders = new ArrayList<>();
            for (Order o : s.data.orders)
                if (Objects.equals(o.picker_id, u.id) && !(c.query("completed") != null && o.status.equals("DELIVERED")))
                    orders.add(map("order_id", o.id, "status", o.status, "store_name", s.branchName(o.branch_id),
                        "total", totals(o)[2], "client", o.client.name));
            return map("data", orders, "page", 1);
        }
        LocalDate a = Store.date(c.query("date_start")), b = Store.date(c.query("date_end"));
        List<Object> list = new ArrayList<>();
        for (Store.History h : u.history) {
            LocalDate day = LocalDate.parse(h.date);
            if (a != null && b != null && (day.isBefore(a.isBefore(b) ? a : b) || day.isAfter(a.isBefore(b) ? b : a))) continue;
            List<Object> statuses = new ArrayList<>();
            if (h.picking_at != null) statuses.add(map("status", "PICKING", "hour", h.picking_at));
            if (h.delivered_at != null) statuses.add(map("status", "DELIVERED", "hour", h.delivered_at));
            list.add(map("order_id", h.order_id, "store_name", h.store_name, "items_picked", h.items_picked,
                "multiplier", h.multiplier, "status_history", statuses,
                "delivery_range_hour", map("started_at", h.started_at, "delivered_at", h.delivered_at),
                "picking_time_minutes", h.picking_time_minutes, "picked_item_avg", h.picked_item_avg, "earning", h.earning,
                "distance_sum", h.distance_sum, "base_rate", h.base_rate, "multiplier_amount", h.multiplier_amount,
                "km_traveled_total_amount", h.km_traveled_total_amount, "distance_to_store", h.distance_to_store,
                "distance_to_residence", h.distance_to_residence, "date", h.date));
        }
        return data(list);
    }

    /** The order as OrderDetail: amounts follow what was picked, replaced or deleted. */
    private Map<String, Object> orderDetail(Order o) {
        float[] totals = totals(o);
        List<Object> items = new ArrayList<>();
        for (Item i : active(o)) {
            Product p = s.product(i.product_id);
            float qty = quantity(i);
            items.add(map("item_id", i.item_id, "quantity", qty, "grammage", byWeight(p, i) ? Math.round(qty * 1000) : 0,
                "club_price", p.price, "regular_price", p.price, "unit_price", p.price, "total_price", round(p.price * qty),
                "subtotal", round(p.price * qty), "can_replace", i.can_replace, "name", p.name, "format", unit(p, i),
                "comment", i.comment, "image_url", p.image_url, "equivalence", p.weight, "status", i.state));
        }
        Store.Branch b = s.branch(o.branch_id);
        return map("order_id", o.id, "status", o.status, "type", o.type, "subtotal", totals[0], "iva", totals[1],
            "total", totals[2], "tip", o.tip, "cart_id", o.cart_id, "items", items, "delivery_hour", o.delivery_hour,
            "is_express", o.is_express, "created_at", esDate(o.created), "receipt_picture", o.receipt_picture,
            "pos_ticket", o.pos_ticket, "eticket", o.eticket, "chat_id", o.chat_id, "tracking_id", o.tracking_id,
            "proxy_number", Objects.toString(o.client.phone, ""), "notes", o.notes, "token", o.token,
            "card_type", o.card_type, "picker_id", o.picker_id, "client_data", map("name", o.client.name),
            "delivery_data", map("branch_id", b.id, "branch_name", b.name, "coordinates", b.coordinates),
            "address", List.of(map("completeAddress", o.address, "coordinates", o.coordinates)),
            "client_preferences", o.preferences);
    }

    /** subtotal (VAT included), the VAT in it, and total (subtotal + tip). */
    private float[] totals(Order o) {
        float subtotal = 0;
        for (Item i : active(o)) subtotal += round(s.product(i.product_id).price * quantity(i));
        subtotal = round(subtotal);
        return new float[] {subtotal, round(subtotal - subtotal / 1.16f), round(subtotal + o.tip)};
    }

    private static List<Item> active(Order o) {
        return o.items.stream().filter(i -> !i.state.equals("DELETED") && !i.state.equals("REPLACED")).toList();
    }

    private static float quantity(Item i) {
        return i.state.equals("CONFIRMED") && i.picked != null ? i.picked : i.quantity;
    }

    private static String unit(Product p, Item i) {
        return i.unit == null || i.unit.isBlank() ? p.unit : i.unit;
    }

    private static boolean byWeight(Product p, Item i) {
        return List.of("grammage", "granel").contains(unit(p, i)) || !p.weight.isEmpty();
    }

    private String sign(String file) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s.uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(file.getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The upload's file name when its signature is right; 403 otherwise. */
    private String signed(Call c) {
        String file = c.path("file");
        if (!file.matches("\\d+\\.[a-z0-9]+") || !sign(file).equals(c.query("sig"))) throw new Fail(403, "Forbidden");
        return file;
    }
    // endregion

    // region Products and cart (AlSuperProductsService)
    private void products(Api api) {
        api.on("GET", "products/branch/{branch_id}/search", c -> {
            int branch = c.pathInt("branch_id");
            Integer category = number(c.query("category_id"));
            String keyword = plain(Objects.toString(c.query("keyword"), ""));
            List<Product> found = s.data.products.stream().filter(p -> sold(p, branch))
                .filter(p -> category == null || category == 0 || p.category_id == category)
                .filter(p -> plain(p.name).contains(keyword) || p.ean.startsWith(keyword) || p.code.startsWith(keyword)).toList();
            int page = Math.max(1, Objects.requireNonNullElse(number(c.query("page")), 1));
            int limit = Math.max(1, Objects.requireNonNullElse(number(c.query("limit")), 20));
            List<Object> rows = new ArrayList<>();
            for (Product p : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit)))
                rows.add(map("id", p.id, "name", p.name, "image_url", p.image_url, "id_department", p.department_id,
                    "regular_price", p.price, "category_name", p.category, "quantity", 0, "unit", p.unit,
                    "variant", p.variant, "weight", p.weight, "ean", p.ean));
            return data(map("data", rows, "page", page, "limit", limit, "total", found.size()));
        });
        api.on("GET", "products/{id}/branch/{branch_id}", c -> {
            Product p = s.product(c.pathInt("id"));
            if (p == null || !sold(p, c.pathInt("branch_id"))) throw new Fail(404, "Not Found");
            return data(productView(p));
        });
        api.on("GET", "products/code/{code}/branch/{branch_id}",
            c -> data(productView(byCode(c.path("code"), c.pathInt("branch_id")))));
        api.on("GET", "products/ean/{ean}/branch/{branch_id}",
            c -> data(productView(byCode(c.path("ean"), c.pathInt("branch_id")))));
        api.on("GET", "orders/{order_id}/products", c -> {
            Order o = s.order(c.pathLong("order_id"));
            String status = Objects.toString(c.query("status"), "").toUpperCase(Locale.ROOT);
            if (!List.of("PENDING", "CONFIRMED", "TO_CONFIRM", "DELETED").contains(status)) throw new Fail(400, "Unknown status");
            return data(o.items.stream().filter(i -> i.state.equals(status)).map(i -> itemView(o, i)).toList());
        });
        api.on("GET", "carts/{cart_id}/substitutes", c -> {
            Order o = cart(c);
            List<Object> rows = new ArrayList<>();
            for (Item i : o.items) {
                if (!i.state.equals("TO_CONFIRM")) continue;
                Map<String, Object> row = itemView(o, i);
                row.put("subtitutes", i.substitutes.stream().map(sub -> substituteView(o, sub)).toList());
                rows.add(row);
            }
            return data(rows);
        });
        api.on("POST", "products/substitutes", c -> {
            JsonObject b = c.body();
            Object[] found = s.item(integer(b, "item_id"));
            Order o = (Order) found[0];
            Item item = (Item) found[1];
            if (!Objects.equals(o.picker_id, c.user.id)) throw new Fail(403, "The order is not assigned to you");
            if (!List.of("PENDING", "TO_CONFIRM").contains(item.state)) throw new Fail(409, "The item is " + item.state);
            Product p = s.product(integer(b, "product_id"));
            if (p == null) throw new Fail(404, "Not Found");
            Substitute sub = new Substitute();
            sub.item_id = s.newItemId();
            sub.product_id = p.id;
            sub.quantity = b.has("quantity") ? b.get("quantity").getAsFloat() : item.quantity;
            sub.unit = str(b, "unit").isBlank() ? p.unit : str(b, "unit");
            sub.variant = str(b, "variant").isBlank() ? "NA" : str(b, "variant");
            item.substitutes.add(sub);
            item.state = "TO_CONFIRM";
            if (!str(b, "motive").isBlank()) item.motive = str(b, "motive");
            c.status = 201;
            return data(map("item_id", item.item_id, "substitute_id", sub.item_id));
        });
        api.on("PUT", "substitutes/{item_id}/accept/{substitute_id}", c -> answer(c, true));
        api.on("PUT", "substitutes/{item_id}/reject", c -> answer(c, false));
        api.on("POST", "carts/{cart_id}/items", c -> {
            Order o = cart(c);
            if (!Objects.equals(o.picker_id, c.user.id)) throw new Fail(403, "The order is not assigned to you");
            List<Integer> added = new ArrayList<>();
            if (!(c.body().get("items") instanceof com.google.gson.JsonArray rows)) throw new Fail(400, "items required");
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                Product p = s.product(integer(row, "itemId"));
                if (p == null) throw new Fail(404, "Not Found");
                float qty = row.has("quantity") ? row.get("quantity").getAsFloat() : 0;
                if (qty <= 0) throw new Fail(400, "Quantity must be positive");
                Item item = new Item();
                item.item_id = s.newItemId();
                item.product_id = p.id;
                item.quantity = qty;
                item.unit = str(row, "unit").isBlank() ? null : str(row, "unit");
                item.variant = str(row, "variant").isBlank() ? "NA" : str(row, "variant");
                o.items.add(item);
                added.add(item.item_id);
            }
            c.status = 201;
            return data(map("items", added));
        });
        api.on("DELETE", "carts/{cart_id}/items/{item_id}", c -> {
            Order o = cart(c);
            if (!Objects.equals(o.picker_id, c.user.id)) throw new Fail(403, "The order is not assigned to you");
            Item item = o.items.stream().filter(i -> i.item_id == c.pathInt("item_id")).findFirst()
                .orElseThrow(() -> new Fail(404, "Not Found"));
            item.state = "DELETED";
            item.motive = Objects.toString(c.query("motive"), "");
            return message("Item deleted");
        });
        api.on("PUT", "picking/{order_id}/items", c -> {
            Order o = mine(c, "order_id");
            if (!AT_STORE.contains(o.status)) throw new Fail(409, "The order is " + o.status);
            JsonObject b = c.body();
            int id = integer(b, "item_id"), cartItem = integer(b, "item_cart_id");
            Item item = o.items.stream().filter(i -> i.item_id == id).findFirst()
                .or(() -> o.items.stream().filter(i -> i.item_id == cartItem).findFirst())
                .orElseThrow(() -> new Fail(404, "Not Found"));
            if (b.has("to_pending") && b.get("to_pending").getAsBoolean()) {
                item.state = "PENDING";
                item.picked = null;
            } else {
                if (!List.of("PENDING", "CONFIRMED").contains(item.state)) throw new Fail(409, "The item is " + item.state);
                float qty = b.has("quantity") ? b.get("quantity").getAsFloat() : 0;
                item.picked = qty > 0 ? qty : item.quantity;
                item.state = "CONFIRMED";
            }
            return data(itemView(o, item));
        });
        api.on("GET", "motives", c -> data(s.data.motives));
    }

    /** The client's answer to the substitutes of an item; the order's room hears of it. */
    private Object answer(Call c, boolean accept) {
        Object[] found = s.item(c.pathInt("item_id"));
        Order o = (Order) found[0];
        Item item = (Item) found[1];
        if (!item.state.equals("TO_CONFIRM")) throw new Fail(409, "The item is " + item.state);
        Product original = s.product(item.product_id);
        String text;
        if (accept) {
            Substitute sub = item.substitutes.stream().filter(x -> x.item_id == c.pathInt("substitute_id")).findFirst()
                .orElseThrow(() -> new Fail(404, "Not Found"));
            item.state = "REPLACED";
            Item replacement = new Item();
            replacement.item_id = s.newItemId();
            replacement.product_id = sub.product_id;
            replacement.quantity = sub.quantity;
            replacement.unit = sub.unit;
            replacement.variant = sub.variant;
            replacement.replaces = item.item_id;
            replacement.can_replace = false;
            replacement.state = "CONFIRMED";  // the picker already holds the offered product
            replacement.picked = sub.quantity;
            o.items.add(replacement);
            text = s.product(sub.product_id).name + " ACEPTADO";
        } else {
            item.state = "DELETED";
            item.motive = "Sustituto rechazado por el cliente";
            text = original.name + " RECHAZADO";
        }
        s.sockets.emit(o.chat_id, map("role", "client", "message_type", accept ? "acceptSubstitute" : "rejectSubstitute",
            "content", text, "order_id", o.id, "item_id", item.item_id));
        return message(text);
    }

    private Order cart(Call c) {
        Order o = s.orderByCart(c.pathInt("cart_id"));
        if (o == null) throw new Fail(404, "Not Found");
        return o;
    }

    private boolean sold(Product p, int branch) {
        return p.branches == null || branch == 0 || p.branches.contains(branch);
    }

    /** By EAN or product code, or by a 13-digit variable-weight label whose first 7 digits are the code. */
    private Product byCode(String code, int branch) {
        for (Product p : s.data.products)
            if (sold(p, branch) && (code.equals(p.ean) || code.equals(p.code)
                || (code.matches("\\d{13}") && code.substring(0, 7).equals(p.code))))
                return p;
        throw new Fail(404, "Not Found");
    }

    private static Map<String, Object> productView(Product p) {
        return map("id", p.id, "name", p.name, "image_url", p.image_url, "id_department", p.department_id, "price", p.price,
            "category_name", p.category, "category_id", p.category_id, "unit", p.unit, "weight", p.weight,
            "variant", p.variant, "variants", p.variants, "ean", p.ean, "code", p.code, "locations", p.locations);
    }

    /** A cart item as the app's Product. */
    private Map<String, Object> itemView(Order o, Item i) {
        Product p = s.product(i.product_id);
        return map("id", p.id, "item_id", i.item_id, "cart_id", o.cart_id, "item_cart_id", i.item_id, "status", i.state,
            "quantity", quantity(i), "image_url", p.image_url, "name", p.name, "unit_price", p.price, "category", p.category,
            "comment", i.comment, "special_options", i.special_options, "category_id", p.category_id, "ean", p.ean,
            "category_name", p.category, "unit", unit(p, i), "variant", i.variant, "weight", p.weight, "motive", i.motive,
            "locations", p.locations, "priority", i.priority, "is_replacement", i.replaces != 0,
            "can_replace", i.can_replace, "item_replacement_id", i.replaces);
    }

    private Map<String, Object> substituteView(Order o, Substitute sub) {
        Product p = s.product(sub.product_id);
        return map("id", p.id, "item_id", sub.item_id, "cart_id", o.cart_id, "item_cart_id", sub.item_id,
            "status", "TO_CONFIRM", "quantity", sub.quantity, "image_url", p.image_url, "name", p.name,
            "unit_price", p.price, "category", p.category, "category_id", p.category_id, "ean", p.ean,
            "category_name", p.category, "unit", sub.unit, "variant", sub.variant, "weight", p.weight);
    }
    // endregion

    // region Chat (AlSuperChatService)
    private void chat(Api api) {
        api.on("POST", "chat/rooms", c -> {
            Order o = s.order(integer(c.body(), "orderId"));
            s.rooms.put(o.id, o.chat_id);
            if (s.firestore.get("chatsPrd/" + o.id) == null) s.chat(o);
            Out.line("CHAT room order=" + o.id + " room=" + o.chat_id + " picker=" + c.user.id);
            return data(map("room_id", o.chat_id, "order_id", o.id));
        });
        api.on("POST", "chat/rooms/{room_id}/messages", c -> {
            Out.line("CHAT message room=" + c.path("room_id") + " from=" + c.user.id + " text=" + str(c.body(), "message"));
            return message("Message sent");
        });
        api.on("POST", "chat/carts/{cart_id}/substitutes", c -> {
            Order o = cart(c);
            long waiting = o.items.stream().filter(i -> i.state.equals("TO_CONFIRM")).count();
            Out.line("CHAT substitutes cart=" + o.cart_id + " order=" + o.id + " waiting=" + waiting);
            return message("Client notified");
        });
        api.on("POST", "calls", c -> {
            Order o = s.order(integer(c.body(), "order_id"));
            if (s.calls.containsKey(o.id)) throw new Fail(409, "Already made a call", "Already made a call");
            s.calls.put(o.id, c.user.id);
            Out.line("CALL order=" + o.id + " type=" + str(c.body(), "type") + " from=" + c.user.id + " to=" + o.client.phone);
            return message("Call requested");
        });
    }
    // endregion

    // region Cash on delivery (TpvService)
    private void tpv(Api api) {
        api.on("GET", "tpv/user-data", c -> data(List.of(map("name", c.user.name, "branch", s.branchName(c.user.branch_id)))));
        api.on("GET", "tpv/orders/search/{order_id}", c -> {
            DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
            List<Object> rows = new ArrayList<>();
            for (TpvOrder t : s.data.tpv_orders)
                if (!t.finished && String.valueOf(t.order_id).contains(c.path("order_id")))
                    rows.add(map("order_id", t.order_id, "created_at", iso.format(t.created), "total_items", t.items.size()));
            return rows;
        });
        api.on("GET", "tpv/orders/{order_id}", c -> {
            TpvOrder t = tpvOrder(c);
            float total = tpvTotal(t), subtotal = round(total / 1.16f);
            List<Object> items = new ArrayList<>();
            for (Store.TpvItem i : t.items)
                items.add(map("item_id", i.item_id, "name", i.name, "quantity", i.quantity, "unit_price", i.unit_price,
                    "regular_price", i.unit_price, "total_price", round(i.unit_price * i.quantity),
                    "subtotal", round(i.unit_price * i.quantity), "image_url", i.image_url));
            return data(List.of(map("order_id", t.order_id, "status", t.finished ? "DELIVERED" : "DELIVERING",
                "type", "DRIVER", "card_type", "PAD", "created_at", esDate(t.created), "subtotal", subtotal,
                "iva", round(total - subtotal), "total", total, "items", items)));
        });
        api.on("GET", "tpv/orders/{order_id}/pending", c -> balance(tpvOrder(c)));
        api.on("GET", "tpv/orders/{order_id}/pending-getnet", c -> balance(tpvOrder(c)));
        api.on("GET", "tpv/terminals/{mac}", c -> data(map("active", s.data.terminals.stream()
            .anyMatch(t -> t.mac.equalsIgnoreCase(c.path("mac")) && t.active))));
        api.on("PATCH", "tpv/orders/{order_id}/transactions", c -> {
            TpvOrder t = tpvOrder(c);
            JsonObject b = c.body();
            float amount = b.has("amount") ? b.get("amount").getAsFloat() : 0;
            if (t.finished) throw new Fail(409, "The order is already finished");
            if (amount <= 0) throw new Fail(400, "The amount must be positive");
            if (amount > pending(t) + 0.005f) throw new Fail(409, "The amount exceeds the pending balance");
            t.transactions.add(map("amount", amount, "card_type", str(b, "card_type"), "tx_id", str(b, "tx_id"),
                "long_tx", str(b, "long_tx"), "at", Instant.now().toString()));
            Out.line("TPV payment order=" + t.order_id + " amount=" + amount + " card=" + str(b, "card_type")
                + " folio=" + str(b, "tx_id") + " pending=" + pending(t));
            return data(map("order_id", t.order_id, "pending", pending(t), "total", tpvTotal(t)));
        });
        api.on("PUT", "tpv/orders/{order_id}/finish", c -> {
            TpvOrder t = tpvOrder(c);
            if (pending(t) > 0.005f) throw new Fail(409, "The order still has a pending balance");
            t.finished = true;
            Out.line("TPV finished order=" + t.order_id);
            return message("Order finished");
        });
    }

    private TpvOrder tpvOrder(Call c) {
        long id = c.pathLong("order_id");
        return s.data.tpv_orders.stream().filter(t -> t.order_id == id).findFirst().orElseThrow(() -> new Fail(404, "Not Found"));
    }

    private static float tpvTotal(TpvOrder t) {
        float total = 0;
        for (Store.TpvItem i : t.items) total += round(i.unit_price * i.quantity);
        return round(total);
    }

    private static float pending(TpvOrder t) {
        float paid = 0;
        for (Map<String, Object> tx : t.transactions) paid += ((Number) tx.get("amount")).floatValue();
        return Math.max(0, round(tpvTotal(t) - paid));
    }

    private static Map<String, Object> balance(TpvOrder t) {
        return map("pending", pending(t), "total", tpvTotal(t));
    }
    // endregion

    // region Helpers
    private LocalDate orToday(LocalDate day) {
        return day == null ? s.today() : day;
    }

    /** "dd/MMM/yyyy - hh:mm" with Spanish (Mexico) months, as the app's TPV screen parses it. */
    private String esDate(Instant instant) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy - hh:mm", Locale.forLanguageTag("es-MX"));
        format.setTimeZone(TimeZone.getTimeZone(s.settings.zone));
        return format.format(Date.from(instant));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, Object> data(Object value) {
        return map("data", value);
    }

    private static Map<String, Object> message(String text) {
        return data(map("message", text));
    }

    private static String str(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int integer(JsonObject body, String name) {
        JsonElement e = body.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (NumberFormatException | UnsupportedOperationException x) {
            throw new Fail(400, "Invalid " + name);
        }
    }

    private static Integer number(String text) {
        try {
            return text == null || text.isBlank() ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Invalid number " + text);
        }
    }

    private static float round(double value) {
        return Math.round(value * 100) / 100f;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
    // endregion
}
