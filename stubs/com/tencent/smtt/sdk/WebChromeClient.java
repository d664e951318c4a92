// Stands in for the Tencent X5 (TBS) com.tencent.smtt.sdk.WebChromeClient: the progress and title
// callbacks that the stand-in WebView forwards from the platform client.
package com.tencent.smtt.sdk;

/**
 * Abstract here, so a subclass must override both methods; X5's WebChromeClient is concrete, with
 * empty defaults.
 */
public abstract class WebChromeClient {
    public abstract void onProgressChanged(WebView view, int newProgress);

    public abstract void onReceivedTitle(WebView view, String title);
}
