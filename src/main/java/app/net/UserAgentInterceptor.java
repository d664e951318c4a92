/*
 * An application interceptor that replaces User-Agent and App-Key on every request, and adds a
 * bearer Authorization header when the server.token system property is set. The user agent is the
 * http.agent property, or else an Android release and model string, with non-printable characters
 * encoded, followed by the app version name and, in debug builds, a build-type marker. App-Key is
 * the lowercase hex MD5 of today's yyyyMMdd date joined with a fixed salt string. NetworkInit.init
 * must have stored the application first.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // Removed first so that addHeader below leaves exactly one User-Agent, overriding any
        // value set per request.
        builder.removeHeader("User-Agent");
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            StringBuilder tempBuilder = new StringBuilder("(Android ");
            tempBuilder.append(Build.VERSION.RELEASE).append(";");
            tempBuilder.append(Build.MODEL).append(")");
            userAgent = tempBuilder.toString();
        }
        // 非可打印 ASCII 字符需要编码，否则请求头不合法
        StringBuffer ua = new StringBuffer();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Keeps printable ASCII from 0x20 to 0x7E; a tab or an 'é', for example, is replaced
            // by its URLEncoder form.
            if (c > '\u001f' && c < '\u007f') {
                ua.append(c);
            } else {
                ua.append(URLEncoder.encode(String.valueOf(c)));
            }
        }
        StringBuilder appVerBuilder = new StringBuilder(" AppVer/");
        Context context = NetworkInit.getApplication();
        String versionName = "";
        // A NameNotFoundException leaves the version empty, which gives a bare " AppVer/" suffix.
        try {

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothings
        }
        appVerBuilder.append(versionName);
        ua.append(appVerBuilder.toString());
        if (NetworkInit.isDebug()) {
            ua.append(" BuildType/debug");
        }
        builder.addHeader("User-Agent", ua.toString());

        builder.removeHeader("App-Key");
        String DEFAULT_APP_ID = "YOUR_APP_KEY_SALT";
        // The date is formatted in the device's default time zone, so the key changes at local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        String hapToken = time + DEFAULT_APP_ID;
        String APP_KEY = "";
        String password = hapToken;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
            byte[] digest = instance.digest(bytes);
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                String toHexString = Integer.toHexString(b & 0xFF);
                // Single-digit bytes are padded, so 0x0A gives "0a" and a computed key is always
                // 32 characters.
                if (toHexString.length() < 2) {
                    toHexString = "0" + toHexString;
                }
                sb.append(toHexString);
            }
            String string = sb.toString();
            APP_KEY = string;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If MD5 is unavailable, the header is still sent, with an empty value.
        builder.addHeader("App-Key", APP_KEY);

        builder.method(request.method(), request.body());

        // token: the setting server.token, none built in; without it no Authorization is sent
        String authorization = System.getProperty("server.token");
        if (!TextUtils.isEmpty(authorization)) {
            builder.addHeader("Authorization", "Bearer " + authorization);
        }

        // 执行请求
        return chain.proceed(builder.build());

    }
}
