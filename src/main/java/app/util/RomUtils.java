/*
 * Classifies the device ROM by loading build.prop from the system root directory into a Properties
 * object and testing marker keys. getRomType returns 3, 1, 2 or 4 for the families listed in its
 * comment, checking them in that order. StatusBarUtils uses the result to pick a dark status bar
 * method. Every call reads the file again.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtils {
    /**
     * Holds the most recent key that hasProperty found.
     */
    private static String foundKey="ro.miui.internal.storage";

    public static class BuildProp {

        private Properties props;

        /**
         * Throws IOException when build.prop cannot be opened or read; try-with-resources closes
         * the stream in either case.
         */
        BuildProp() throws IOException {
            props = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                props.load(in);
            }
        }

        /**
         * Returns whether the key exists; when it does, the key is recorded in foundKey and
         * logged.
         */
        public boolean hasProperty(String key) {
            boolean b = props.containsKey(key);
            if(b){
                foundKey = key;
                Log.e("OSUtils", "containsKey: "+ foundKey);

            }
            return b;
        }

        public String getProperty(String key) {
            return props.getProperty(key);
        }

    }

    /**
     * 获取手机厂商类型：1、小米 2、魅族 3、华为 4、google
     */
    public static int getRomType() {
        // Checks run top to bottom and the first match wins, so a build carrying both EMUI and
        // MIUI keys reports 3.
        try {
            BuildProp buildPro = new BuildProp();
            if (buildPro.hasProperty("ro.build.version.emui")
                    || buildPro.hasProperty("ro.build.hw_emui_api_level")
                    || buildPro.hasProperty("ro.confg.hw_systemversion")) {
                // 华为
                return 3;
            } else if (buildPro.hasProperty("ro.miui.ui.version.code")
                    || buildPro.hasProperty("ro.miui.ui.version.name")) {
                return 1;
            } else if (buildPro.hasProperty("ro.miui.internal.storage")) {
                return 1;
            } else if (buildPro.hasProperty("persist.sys.use.flyme.icon")
                    || buildPro.hasProperty("ro.meizu.setupwizard.flyme")
                    || buildPro.hasProperty("ro.flyme.published")) {
                // 魅族
                return 2;
            } else if (buildPro.hasProperty("ro.build.display.id")) {
                // The presence of ro.build.display.id alone is not enough: it yields 2 only when
                // its value contains Flyme, and 4 otherwise.
                String buildDisplayId = buildPro.getProperty("ro.build.display.id");
                if (!TextUtils.isEmpty(buildDisplayId) && buildDisplayId.contains("Flyme")) {
                    return 2;
                } else {
                    return 4;
                }
            } else {
                return 4;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable build.prop falls through to 4, the same result as an unrecognised ROM.
        return 4;
    }
}
