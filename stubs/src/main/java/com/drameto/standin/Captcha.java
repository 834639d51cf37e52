// Stand-in for the app's slide-captcha service (POST /captcha/get and /captcha/check on the API host):
// each captcha is a picture with a hole and the piece that fills it, at an offset the server keeps;
// a check passes when the posted offset ("code") is within 4 pixels of it, and then sends an SMS code to the
// posted phone: the code is kept for the phone until a verify (Store's /account/verifytel) matches it.
// One check per captcha.
package com.drameto.standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class Captcha {

    private static Captcha current;

    private final Map<String, Integer> offsets = new HashMap<>();
    /** the SMS code last sent to each phone */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    Captcha() {
        current = this;
    }

    /** For tests only: the offset that solves the captcha, or -1. */
    public static int offsetOf(String captchaId) {
        Captcha c = current;
        if (c == null) {
            return -1;
        }
        synchronized (c) {
            return c.offsets.getOrDefault(captchaId, -1);
        }
    }

    /** For tests only: the SMS code sent to the phone and not yet used, or null (as the user reads it). */
    public static String codeOf(String phone) {
        Captcha c = current;
        if (c == null) {
            return null;
        }
        synchronized (c) {
            return c.codes.get(phone);
        }
    }

    /** sends a new SMS code to the phone */
    synchronized void send(String phone) {
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    /** whether the code is the one sent to the phone; a matching code is used up */
    synchronized boolean verify(String phone, String code) {
        return code != null && codes.remove(phone, code);
    }

    synchronized StandInServer.Answer answer(String path, Map<String, String> p) {
        if (path.equals("/captcha/get")) {
            String id = "c" + (nextId++);
            int x = 60 + random.nextInt(180);
            int y = 20 + random.nextInt(80);
            offsets.put(id, x);
            BufferedImage big = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
            BufferedImage piece = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            fill(big, 0, 0, 300, 150, new Color(0x6A8CAF));
            fill(big, x, y, 40, 40, new Color(0x222222));
            fill(piece, 0, 0, 40, 40, new Color(0xF2C14E));
            JsonObject data = new JsonObject();
            data.addProperty("captcha", id);
            data.addProperty("img", png(big));
            data.addProperty("subImg", png(piece));
            data.addProperty("y", y);
            JsonObject out = StandInServer.error(0, "ok");
            out.add("data", data);
            return StandInServer.Answer.json(out);
        }
        if (path.equals("/captcha/check")) {
            Integer x = offsets.remove(p.getOrDefault("captchaId", ""));
            boolean ok = false;
            try {
                ok = x != null && Math.abs(Integer.parseInt(p.getOrDefault("code", "")) - x) <= 4;
            } catch (NumberFormatException ignored) {
                // not a number: fails
            }
            if (ok) {
                send(p.getOrDefault("phone", ""));
            }
            return StandInServer.Answer.json(ok ? StandInServer.error(0, "验证码已发送") : StandInServer.error(1, "验证失败，请重试"));
        }
        return null;
    }

    private static void fill(BufferedImage image, int x, int y, int w, int h, Color color) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                image.setRGB(i, j, color.getRGB());
            }
        }
    }

    private static String png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
