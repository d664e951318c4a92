package app.api;

import com.norbelia.total.bean.AnguoAdParams;

import app.reactive.ApiResponse;

import e.a.d_2;

import j.H.c_2;
import j.H.e_2;
import j.H.k;
import j.H.o;

/**
 *  APP接口
 */
public interface AppService {


    /**
     * Both endpoints send the same "Domain-Name: Domain-passport" header, and both wrap their
     * result in ApiResponse, with the payload in data.
     */
    @e_2
    @k({"Domain-Name: Domain-passport"})
    @o("/app/ad/v4/network_params.php")
    d_2<ApiResponse<AnguoAdParams>> getNetworkParams(
            @c_2("package_name") String name,
            @c_2("market_type") String marketType
    );

    @e_2
    @k({"Domain-Name: Domain-passport"})
    @o("/app/lib/v2/feedback/feed_back.php")
    d_2<ApiResponse<Object>> submitFeedback(
            @c_2("package_name") String name,
            @c_2("content") String content,
            @c_2("contact") String contact,
            @c_2("app_name") String appName,
            @c_2("model") String model,
            @c_2("app_version") String appVersion,
            @c_2("android_version") String androidVersion
    );

}
