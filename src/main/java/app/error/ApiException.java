/*
 * IOException that carries a numeric error code and a separate message for users; getMessage()
 * keeps the technical text passed as msg.
 */
package app.error;

import java.io.IOException;

public class ApiException  extends IOException {
    /** Error code. */
    private int code;
    /** User message. */
    private String userMessage;

    public ApiException(int code, String msg, String userMessage) {
        super(msg);
        this.code = code;
        this.userMessage = userMessage;
    }

    public int getCode() {
        return code;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
