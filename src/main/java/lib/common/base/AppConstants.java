/*
 * Keeps the single update-check address in one place for the update service.
 */
package lib.common.base;

public class AppConstants {
    /** Where the update service looks for new versions: the backend's address plus /update. */
    public static final String UPDATE_URL = "https://www.server.example/update";
}
