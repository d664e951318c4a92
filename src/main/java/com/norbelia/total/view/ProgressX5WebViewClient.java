package com.norbelia.total.view;

import d.g.a.b.A;
import d.g.a.b.B;

class ProgressX5WebViewClient extends B {


    /**
     * The argument is ignored, and this client holds no view reference.
     */
    ProgressX5WebViewClient(ProgressX5WebView progressX5WebView){}



    @Override
    public boolean a(A webView, String s) {
        webView.v(s);
        return false;
    }
}
