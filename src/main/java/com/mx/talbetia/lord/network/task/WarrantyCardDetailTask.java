/*
 * Each execute call starts a new thread that POSTs the JSON body to Constant.SERVER_URL and reads
 * the reply with JsonHelper. A Handler hands the outcome to the main thread, so the public fields
 * and the callback are touched only there. Read code and WARRANTY_CARD from onSucceed; before that
 * they hold the last result or their defaults.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Posts a warranty-card request to the shop server off the main thread. Back on the main thread
 * it sets code and WARRANTY_CARD (the reply's "data") and calls onSucceed, or calls onFailed when
 * the server can't be reached or its reply can't be read.
 */
public class WarrantyCardDetailTask {
    public int code;
    public ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD;
    private final String json;
    /**
     * Bound to the main looper when the task is built, so results reach the main thread whichever
     * thread calls execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WarrantyCardDetailTask(String num, Context context, ViewGroup layout, String json) {
        this.json = json;
    }

    public void execute(final TaskCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable back;
                try {
                    // SERVER_URL is read when the thread runs, not when the task is built.
                    // setDoOutput makes HttpURLConnection send a POST with the body written next.
                    HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER_URL).openConnection();
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
                    LinkedHashTreeMap<String, Object> reply = JsonHelper.fromJson(connection.getInputStream());
                    // A missing "code" gives String.valueOf(null), which is "null", and parseInt
                    // rejects it. That exception, like any other failure in this block, ends in
                    // onFailed.
                    final int replyCode = Integer.parseInt(String.valueOf(reply.get("code")));
                    // A reply without "data", such as {"code":1001}, sets WARRANTY_CARD to null
                    // and still calls onSucceed. The raw cast does not check the element types.
                    final ArrayList<LinkedHashTreeMap<String, Object>> cards = (ArrayList) reply.get("data");
                    back = new Runnable() {
                        @Override
                        public void run() {
                            // Both fields are set just before onSucceed, so the callback reads
                            // this reply.
                            code = replyCode;
                            WARRANTY_CARD = cards;
                            callback.onSucceed();
                        }
                    };
                } catch (Exception e) {
                    back = new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    };
                }
                // Exactly one Runnable is posted whichever branch ran, so each execute gives one
                // outcome.
                handler.post(back);
            }
        }).start();
    }
}
