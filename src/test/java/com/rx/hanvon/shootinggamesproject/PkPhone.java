package com.rx.hanvon.shootinggamesproject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import standin.GameServer;

/** Test support: the other phone in a PK, a plain WebSocket client speaking the PK protocol to the stand-in. */
public class PkPhone extends WebSocketListener {
    public final String token;
    public final WebSocket ws;
    private final BlockingQueue<JSONObject> got = new LinkedBlockingQueue<>();

    public PkPhone(GameServer server, String mobile) {
        token = server.login(mobile);
        ws = new OkHttpClient().newWebSocket(new Request.Builder().url(server.pkSocketUrl()).build(), this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            got.add(new JSONObject(text));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The next frame with this code that comes within the given seconds, or null. */
    public JSONObject poll(String code, long seconds) throws Exception {
        for (JSONObject o; (o = got.poll(seconds, TimeUnit.SECONDS)) != null; ) {
            if (o.getString("code").equals(code)) return o;
        }
        return null;
    }

    public JSONObject await(String code) throws Exception {
        JSONObject o = poll(code, 5);
        if (o == null) throw new AssertionError("no code " + code);
        return o;
    }
}
