/*
 * Singleton RxJava transformer that first maps upstream errors through ErrorMapper and then
 * flat-maps each ApiResponse to its data through DataMapper.
 */
package app.reactive;

import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableSource;

public final class ApiTransformer implements ObservableTransformer {
    public static final ApiTransformer INSTANCE = new ApiTransformer();

    private ApiTransformer() {
    }

    public final ObservableSource apply(io.reactivex.Observable upstream) {
        ErrorMapper errorMapper = new ErrorMapper<>(null);
        // Because onErrorResumeNext comes first, errors emitted by DataMapper inside flatMap are
        // not passed through ErrorMapper.
        return upstream.onErrorResumeNext(errorMapper).flatMap(new DataMapper<>(null));
    }
}
