/*
 * An empty holder; if one is set, NetWorkManager.handleCode logs.
 */
package app.net;

public class HttpLogConfig {

    public HttpLogConfig() {
    }
}
