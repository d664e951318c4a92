// Stands in for the Tencent X5 (TBS) com.tencent.smtt.sdk.WebViewClient: the page-navigation
// callback that the stand-in WebView forwards from the platform client.
package com.tencent.smtt.sdk;

/**
 * Abstract here; X5's WebViewClient is concrete, with default behaviour.
 */
public abstract class WebViewClient {
    public abstract boolean shouldOverrideUrlLoading(WebView view, String url);
}
