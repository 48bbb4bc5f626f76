/*
 * Starts xUtils GET or POST requests in the given charset and reports back to a Handler as a
 * Message: its what is the caller's success or failure code, and its obj is the response string or
 * the Throwable. Because callers pick both codes, one handler can tell several requests apart; a
 * cancelled request sends nothing.
 */
package com.dallavex.rc.utils;

import android.os.Handler;

import org.xutils.common.Callback;
import org.xutils.x;

/** The handler gets the success code and the body, or the failure code and the error. */
public class HttpUtil {
    public static void TqGetX(Handler handler, NetParams params, String charset, int success, int failure) {
        params.setCharset(charset);
        x.http().get(params, callback(handler, success, failure));
    }

    public static void HttpsPostX(Handler handler, NetParams params, String charset, int success, int failure) {
        params.setCharset(charset);
        x.http().post(params, callback(handler, success, failure));
    }

    private static Callback.CommonCallback<String> callback(Handler handler, int success, int failure) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // sendToTarget queues the message on the handler's own thread, so the caller's
                // handleMessage runs there and not in the xUtils callback.
                handler.obtainMessage(success, result).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LOGI("HttpUtil", ex.toString());
                handler.obtainMessage(failure, ex).sendToTarget();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }
}
