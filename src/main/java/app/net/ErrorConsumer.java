package app.net;

import app.net.exception.ApiException;

/**
 * 类描述：全局错误处理
 */
public final class ErrorConsumer implements e.a.m.b_2 {

    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    /**
     * Registered once in NetWorkManager.init2 as the global error handler; anything not a
     * Throwable fails the cast.
     */
    @Override
    public final void a(Object o) {
        Throwable throwable = (Throwable) o;

        if (throwable instanceof e.a.l.d_2) {
            throwable.getCause();
        }

        boolean isApiException = throwable instanceof ApiException;

    }

}
