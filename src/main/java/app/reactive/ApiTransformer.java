package app.reactive;

import e.a.f_2;
import e.a.n.e.b.i_2;

public final class ApiTransformer implements f_2 {
    /**
     * The class has no fields, so one shared instance serves every call.
     */
    public static final ApiTransformer INSTANCE = new ApiTransformer();

    private ApiTransformer() {
    }

    public final e.a.e_2 a(e.a.d_2 upstream) {
        ErrorMapper errorMapper = new ErrorMapper<>(null);
        // ErrorMapper handles failures first; DataMapper then unwraps successful responses.
        return new i_2<>(upstream, errorMapper, false).d(new DataMapper<>(null));
    }
}
