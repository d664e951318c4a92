/*
 * Serves an update library's HTTP needs with the OkHttpUtils request builders. It offers GET and
 * form POST calls that return the response body as a string, and file downloads that report start,
 * progress and the saved file. Downloads are tagged with their URL, so cancelDownload must be
 * given that same URL to stop one.
 */
package app.net.impl;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;
import okhttp3.Call;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements IUpdateHttpService by building a request, converting the parameters to strings and forwarding its
 * callbacks to the caller's callback.
 */
public class HttpApiImpl implements IUpdateHttpService {

    /**
     * Sends the converted parameters with a GET; the response text goes to onSuccess and any
     * failure's Exception goes to onError.
     */
    @Override
    public void asyncGet(String url, Map<String, Object> params, final IUpdateHttpService.Callback callback) {
        com.zhy.http.okhttp.builder.GetBuilder builder = new com.zhy.http.okhttp.builder.GetBuilder();
        builder.url(url);
        builder.params(convertParams(params));
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String object, int id) {
                callback.onSuccess(object);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }
        });


    }

    /**
     * Same flow as asyncGet, but the parameters are sent as a POST form body.
     */
    @Override
    public void asyncPost(String url, Map<String, Object> params, final IUpdateHttpService.Callback callback) {
        com.zhy.http.okhttp.builder.PostFormBuilder builder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        builder.url(url);
        builder.params(convertParams(params));
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String object, int id) {
                callback.onSuccess(object);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);

            }
        });

    }

    @Override
    public void download(String url, String fileKey, String filePath, final IUpdateHttpService.DownloadCallback callback) {
        com.zhy.http.okhttp.builder.GetBuilder builder = new com.zhy.http.okhttp.builder.GetBuilder();
        builder.url(url);
        builder.tag(url);
        // fileKey and filePath go to the callback's constructor, and the file it delivers is
        // handed on.
        builder.build().execute(new com.zhy.http.okhttp.callback.FileCallBack(fileKey, filePath) {
            @Override
            public void onResponse(File object, int id) {
                callback.onSuccess(object);
            }

            // Forwards progress and the total unchanged; the id argument, as in every callback
            // here, is dropped.
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            // The request is not passed on; the caller only gets a no-argument callback.onStart().
            @Override
            public void onBefore(Request request, int id) {
                callback.onStart();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void cancelDownload(String tag) {
        // Matches the URL that download set as the request tag.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Copies into a TreeMap, so keys come out sorted and values become strings: {b=2, a=true}
     * turns into {a="true", b="2"}. A null value, or a null map, throws NullPointerException.
     */
    private Map<String, String> convertParams(Map<String, Object> params) {
        TreeMap<String, String> tempParams = new TreeMap<>();

        Set<Map.Entry<String, Object>> entrys = params.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            tempParams.put(entry.getKey(), entry.getValue().toString());
        }
        return tempParams;
    }
}
