package com.drameto.manhua.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper of the VIP / pay tests: a registered, logged-in user; orders; waiting for answers. */
public final class VipTestSupport {

    private static int next;

    private VipTestSupport() {
    }

    /** registers a new user at the stand-in and stores it as the app's logged-in user */
    public static UserModel login(Context context) throws Exception {
        JSONObject data = post("http://user.drameto.com/register/m_submit", "nickname", "vip" + System.nanoTime() + (next++), "passwd", "pw123a")
                .getJSONObject("data");
        UserModel user = new UserModel();
        user.setUid(data.getString("uid"));
        user.setNickname(data.getString("nickname"));
        user.setPhoto(data.getString("photo"));
        user.setDmzj_token(data.getString("dmzj_token"));
        user.setStatus(1);
        UserModelTable.getInstance(context).add(user);
        return user;
    }

    /** a new order of the user for the product; returns its sn */
    public static String order(UserModel user, String productId) throws Exception {
        return post("http://pay.drameto.com/order/create", "uid", user.getUid(), "dmzj_token", user.getDmzj_token(),
                "product_id", productId, "pay_type", "1").getJSONObject("data").getString("sn");
    }

    public static JSONObject post(String url, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return new JSONObject(b.toString("UTF-8"));
        }
    }

    /** idles the main looper until the condition holds (at most 5 s); returns whether it held */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
