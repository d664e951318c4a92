package app.net.impl;

import d.h.a.i.c_2;
import d.i.a.a.c.d_2;

import g.E;
import g.i_2;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements c_2 by building a request, converting the parameters to strings and forwarding its
 * callbacks to the caller's callback.
 */
public class HttpApiImpl implements c_2 {

    @Override
    public void a(String url, Map<String, Object> params, final c_2.a_2 callback) {
        d.i.a.a.b.a_2 builder = new d.i.a.a.b.a_2();
        builder.b(url);
        builder.d(convertParams(params));
        builder.c().a(new d_2() {
            @Override
            public void d(Object object, int id) {
                String result = (String) object;
                callback.onSuccess(result);
            }

            @Override
            public void c(i_2 call, Exception e, int id) {
                callback.a(e);
            }
        });


    }

    @Override
    public void b(String url, Map<String, Object> params, final c_2.a_2 callback) {
        d.i.a.a.b.c_2 builder = new d.i.a.a.b.c_2();
        builder.b(url);
        builder.d(convertParams(params));
        builder.c().a(new d_2() {
            @Override
            public void d(Object object, int id) {
                String result = (String) object;
                callback.onSuccess(result);
            }

            @Override
            public void c(i_2 call, Exception e, int id) {
                callback.a(e);

            }
        });

    }

    @Override
    public void c(String url, String fileKey, String filePath, final c_2.b_2 callback) {
        d.i.a.a.b.a_2 builder = new d.i.a.a.b.a_2();
        builder.b(url);
        builder.a(url);
        // fileKey and filePath go to the callback's constructor, and the result it delivers is
        // cast to File.
        builder.c().a(new d.i.a.a.c.c_2(fileKey, filePath) {
            @Override
            public void d(Object object, int id) {
                File file = (File) object;
                callback.b(file);
            }

            // Progress and total are passed through unchanged, and the id is dropped.
            @Override
            public void a(float progress, long total, int id) {
                callback.c(progress, total);
            }

            // The request is not passed on; the caller only gets a no-argument callback.d().
            @Override
            public void b(E request, int id) {
                callback.d();

            }

            @Override
            public void c(i_2 call, Exception e, int id) {
                callback.a(e);
            }
        });
    }

    @Override
    public void d(String tag) {
        d.i.a.a.a_2.d().a(tag);
    }

    /**
     * A TreeMap makes the result iterate in sorted key order. A null map or a null value throws
     * NullPointerException.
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
