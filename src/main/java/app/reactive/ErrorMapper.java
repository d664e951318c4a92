/*
 * Function used by onErrorResumeNext that turns any upstream Throwable into an ApiException and
 * resumes with an error Observable carrying it. Parse failures become code 1001, and connection,
 * timeout, unknown-host and Retrofit HTTP errors become 1002. An existing ApiException passes
 * through unchanged. Null and all other throwables become 1000. Each case except the pass-through
 * sets its own user message.
 */
package app.reactive;

import android.net.ParseException;

import app.error.ApiException;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import org.json.JSONException;

class ErrorMapper<T> implements io.reactivex.functions.Function {
    ErrorMapper(ConstructorTag constructorTag) {
    }

    @Override
    public Object apply(Object obj) {
        ApiException apiException;
        Throwable throwable = (Throwable) obj;
        // A null throwable gets code 1000 and the same text for both messages.
        if (throwable == null) {
            apiException = new ApiException(
                    1000,
                    "未知异常 throwable 为 null",
                    "未知异常 throwable 为 null");

        } else {
            throwable.printStackTrace();
            // JsonParseException shares code 1001 with JSON and parse failures.
            if (throwable instanceof JsonParseException) {
                apiException = new ApiException(1001, throwable.getMessage(), "数据出错啦~");
            } else if (throwable instanceof JSONException || throwable instanceof ParseException) {
                apiException = new ApiException(1001, throwable.getMessage(), "数据出错啦~");
            } else if (throwable instanceof UnknownHostException ||
                    throwable instanceof ConnectException ||
                    throwable instanceof SocketTimeoutException ||
                    throwable instanceof HttpException) {
                apiException = new ApiException(1002, throwable.getMessage(), "网络出错啦~");
            } else if (throwable instanceof ApiException) {
                // Keeps the exception's own code and user message.
                apiException = (ApiException) throwable;
            } else {
                // Any other type gets code 1000 and the "system exception" user message.
                apiException = new ApiException(1000, throwable.getMessage(), "系统异常");
            }
        }

        // The mapped exception is returned wrapped in a new error Observable, not thrown.
        Callable callable = io.reactivex.internal.functions.Functions.justCallable(apiException);
        // The callable returns the same ApiException instance to every subscriber.
        return io.reactivex.Observable.error(callable);
    }
}
