package app.net;

import app.error.ApiException;

/**
 * 类描述：全局错误处理
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer {

    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    /**
     * Registered once in NetWorkManager.init as the global error handler; anything not a
     * Throwable fails the cast.
     */
    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;

        if (throwable instanceof io.reactivex.exceptions.UndeliverableException) {
            throwable.getCause();
        }

        boolean isApiException = throwable instanceof ApiException;

    }

}
