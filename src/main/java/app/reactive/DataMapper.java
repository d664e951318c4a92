/*
 * Function used by flatMap that turns one ApiResponse into an Observable of its data, or into an
 * ApiException error.
 */
package app.reactive;

import app.error.ApiException;
import app.net.NetWorkManager;

import io.reactivex.Observable;

import java.util.Objects;

class DataMapper<T> implements io.reactivex.functions.Function {
    DataMapper(ConstructorTag constructorTag) {
    }

    @Override
    public Object apply(Object obj) {
        Observable result;
        ApiResponse<T> apiResponse = (ApiResponse) obj;
        // A null response throws NullPointerException here.
        Objects.requireNonNull(apiResponse);
        boolean allowedCode = NetWorkManager.isAllowedCode(0);
        if (allowedCode) {
            if (apiResponse.getData() == null) {
                // RxJava rejects null items, so missing data is replaced by a plain Object before
                // just() is called.
                apiResponse.setData((T) new Object());
            }
            Object item = apiResponse.getData();
            Objects.requireNonNull(item, "item is null");
            result = Observable.just(item);
        } else {
            // The rejected path emits code 0 with a null user message.
            NetWorkManager.handleCode(0);
            ApiException apiException = new ApiException(0, "code=0 message=null", null);
            result = Observable.error(apiException);
        }
        return result;
    }
}
