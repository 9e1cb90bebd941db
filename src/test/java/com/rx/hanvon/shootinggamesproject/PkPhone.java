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

    /** Uploads shot n (from 0) of a round of 9.0 rings with the shots before it, as a phone uploads its shots. */
    public void shootNine(String invitationCode, int n) {
        StringBuilder shots = new StringBuilder();
        for (int i = 0; i <= n; i++) {
            shots.append(i == 0 ? "" : ",").append("{\"ring\":\"9.0\",\"time\":\"" + i + ".0\",\"x\":\"-1.0\",\"y\":\"1.0\"}");
        }
        ws.send("{\"command\":\"4\",\"shootInfoList\":[" + shots + "],\"token\":\"" + token + "\",\"invitationCode\":\""
                + invitationCode + "\",\"totalRing\":\"" + (9 * (n + 1)) + ".0\",\"totalTime\":\"" + n + ".0\"}");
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
