/*
 * Retrofit interface declaring two form-encoded POST calls. Each method parameter is sent as a
 * URL-encoded field named in its @Field, and each request carries a "Domain-Name: Domain-passport"
 * header. Both results arrive as an Observable of ApiResponse whose data holds the parsed body.
 */
package app.api;

import com.norbelia.total.bean.AnguoAdParams;

import app.reactive.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 *  APP接口
 */
public interface AppService {


    /**
     * Sends the package name and market type, and returns the ad parameters in the response's
     * data.
     */
    @FormUrlEncoded
    @Headers({"Domain-Name: Domain-passport"})
    @POST("/app/ad/v4/network_params.php")
    Observable<ApiResponse<AnguoAdParams>> netWorkParams(
            @Field("package_name") String name,
            @Field("market_type") String marketType
    );

    /**
     * Sends the user's feedback text and contact together with app and device details; the data
     * type is left as Object.
     */
    @FormUrlEncoded
    @Headers({"Domain-Name: Domain-passport"})
    @POST("/app/lib/v2/feedback/feed_back.php")
    Observable<ApiResponse<Object>> feedBack(
            @Field("package_name") String name,
            @Field("content") String content,
            @Field("contact") String contact,
            @Field("app_name") String appName,
            @Field("model") String model,
            @Field("app_version") String appVersion,
            @Field("android_version") String androidVersion
    );

}
