package com.drameto.manhua.uifragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the comment tests: wait for the stand-in's answers, log a new user in, post a request. */
public final class CommentTesting {

    private CommentTesting() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets the requests under way finish (about half a second) */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** runs the request with the params and returns its answer (a JSONObject/JSONArray) */
    public static Object run(DMBaseProtocol protocol, Bundle params) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        protocol.runProtocol(null, params, answer::set, answer::set);
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** no user is logged in (the table outlives a test) */
    public static void logout() {
        UserModelTable.getInstance(RuntimeEnvironment.getApplication()).remove(null);
    }

    /** posts a special comment of type 2 on the work as the user */
    public static void postSpecial(UserModel user, String objId, String content) throws InterruptedException {
        Bundle params = new Bundle();
        params.putString("type", "2");
        params.putString("obj_id", objId);
        params.putString("sender_uid", user.getUid());
        params.putString("content", content);
        run(new HttpUrlTypeSpecialProtocol(RuntimeEnvironment.getApplication(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialSubmitComment), params);
    }

    /** registers a user at the stand-in and makes it the app's logged-in user */
    public static UserModel login(String name) throws InterruptedException {
        Bundle reg = new Bundle();
        reg.putString("nickname", name);
        reg.putString("passwd", "pw-" + name);
        JSONObject answer = (JSONObject) run(new HttpUrlTypeUserProtocol(RuntimeEnvironment.getApplication(),
                URLPathMaker.URL_ENUM.HttpUrlTypeRegist), reg);
        UserModel user = ObjectMaker.convert(answer.has("data") ? answer.optJSONObject("data") : answer, UserModel.class);
        UserHelper.onRegitstSuccess(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
