/*
 * Holds the backend's parameter answer as plain strings that Gson fills by matching JSON keys to
 * these snake_case field names, so renaming a field stops it being read. There are no setters, and
 * any key missing from the JSON leaves its field null, as when the tests build objects from
 * partial JSON such as only splash_code_id.
 */
package com.norbelia.total.bean;

/**
 * The data of the backend's network_params answer, read by Gson from its field names.
 */
public class AnguoAdParams {
    private String version_code;
    private String version_name;
    private String channel;
    private String help_url;
    private String policy_url;
    private String policy_url2;
    /**
     * Kept as text like every field here; the share test expects a value of 5119 to send the file
     * and 5120 not to.
     */
    private String apk_file_size;
    private String ad_app_id;
    private String splash_code_id;
    private String down_url;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getChannel() {
        return channel;
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public String getPolicy_url2() {
        return policy_url2;
    }

    public String getApk_file_size() {
        return apk_file_size;
    }

    public String getAd_app_id() {
        return ad_app_id;
    }

    public String getSplash_code_id() {
        return splash_code_id;
    }

    public String getDown_url() {
        return down_url;
    }
}
