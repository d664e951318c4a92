/*
 * Turns any Throwable into text for the user. An ApiException whose code is in the table gets the
 * table's text; otherwise it gets its own user message. Any other throwable, and null, gets a
 * generic unknown-error text.
 */
package app.error;

import android.text.TextUtils;

import java.util.HashMap;

public class ErrorMessages {
    /** code-msg mapping. */
    @SuppressWarnings("CloneableImplementsClone")
    private static HashMap<Integer, String> messages = new HashMap<Integer,
            String>() {
        {
            // All five codes (-100 and -200 to -203) map to the same "login expired, please log in
            // again" text.
            put(-201, "登录已失效，请重新登录");
            put(-203, "登录已失效，请重新登录");
            put(-202, "登录已失效，请重新登录");
            put(-200, "登录已失效，请重新登录");
            put(-100, "登录已失效，请重新登录");


        }
    };

    /**
     * Get error message.
     */
    public static String getErrorMessage(Throwable e) {
        if (e != null && e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String msg = messages.get(apiException.getCode());
            // A code missing from the table falls back to the user message; for example, 1002 from
            // ErrorMapper yields its network-error text, and code 0 from DataMapper yields null.
            return TextUtils.isEmpty(msg) ? apiException.getUserMessage() : msg;
        } else if (e != null) {
            e.printStackTrace();
            return "未知错误";
        } else {
            return "未知错误";
        }

    }
}
