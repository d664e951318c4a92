/*
 * Status bar styling helpers for an activity or window: colouring with alpha, making the bar
 * transparent, and switching its icons between light and dark. From API 23 the standard
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is used. Below that, Flyme and MIUI are handled through
 * reflection on vendor fields and methods, chosen either from build strings or from
 * RomUtils.getRomType. Reflection failures are caught and logged, and the bar is left as it was.
 * applyAlpha supplies the colour math for the alpha-taking methods.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtils {
    /**
     * 设置亮色状态栏
     */
    public static void setLightStatusBar(Window window,int statusColor,float statusBarAlpha){
        // On API 23 and up, the light-status-bar flag is ORed in so other visibility flags are
        // kept, and the platform then draws dark icons.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }else{
            //6.0 以下修改状态栏前景颜色
            boolean result = false;
            // Flyme 4 or 5 is recognised from the fingerprint, the incremental version or the
            // display string; the pattern ignores case.
            if (Build.FINGERPRINT.contains("Flyme_OS_4")
                    || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                    || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find()) {
                result = true;
            }

            if (result) {
                //Flyme浅色状态栏 4.0+
                if (window != null) {
                    try {

                        // Sets Flyme's dark-icon bit in the private meizuFlags field of the window
                        // attributes and reapplies them. The bit value is read from a static field
                        // rather than written in as a constant.
                        WindowManager.LayoutParams lp = window.getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class
                                .getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(lp);
                        value |= bit;
                        meizuFlags.setInt(lp, value);
                        window.setAttributes(lp);
                    } catch (Exception e) {
                        Logger.error("StatusBar","darkIcon: failed");
                    }
                }
            } else {
                // MIUI 6 and later support a dark status bar mode
                boolean dark = false;
                try {
                    Class<?> miuiLayoutParams = Class.forName("android.os.SystemProperties");
                    Method m = miuiLayoutParams.getMethod("get", String.class);
                    // Reads ro.miui.ui.version.name through the hidden SystemProperties.get. "V12"
                    // becomes 12 after v and V are stripped, which counts as MIUI 6 or later. A
                    // missing or non-numeric value throws and is treated as older.
                    String miuiVersionString = (String) m.invoke(null, "ro.miui.ui.version.name");
                    int miuiVersion = Integer.parseInt(miuiVersionString.replaceAll("[vV]", ""));
                    dark = miuiVersion >= 6;
                } catch (Exception e) {
                    dark = false;
                }
                // Without a dark-icon mode, the bar is made translucent with a tinted view drawn
                // under it. The method then returns before setStatusBarColorCompat, which would
                // clear the translucent flag again.
                if (!dark) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    addStatusBarColorView((ViewGroup) window.getDecorView(), statusColor, statusBarAlpha);
                    return;
                }else{
                    Class<? extends Window> clazz = window.getClass();
                    try {
                        int tranceFlag = 0;
                        // Calling setExtraFlags(value, mask) with the dark-mode flag in both
                        // arguments turns MIUI's dark icons on.
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        tranceFlag = field.getInt(layoutParams);
                        Method extraFlageField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        extraFlageField.invoke(window, tranceFlag, tranceFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Reached by the API 23+, Flyme and MIUI 6+ paths: applies the colour with alpha and lays
        // the content out under the bar.
        setStatusBarColorCompat(window,statusColor,statusBarAlpha);
    }

    /**
     * Marks the content root to fit system windows, makes the bar transparent, and then sets the
     * colour from colorResId. That last step must follow makeStatusBarTransparent, because that
     * method sets the bar to transparent.
     */
    public static void setStatusBar(Activity activity,boolean isStatusLight, int colorResId) {
        StatusBarUtils.setContentFitsSystemWindows(activity,true);
        if(!isStatusLight) {
            int colorWhite = activity.getResources().getColor(android.R.color.white);
            activity.getWindow().setStatusBarColor(colorWhite);
        }
        makeStatusBarTransparent(activity);
        int color = activity.getResources().getColor(colorResId);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * type 1 drives Flyme, 0 drives MIUI, and any other value uses the API 23 flag; darkmode true
     * means dark icons. Returns true when the change was applied. Returns false on a reflection
     * failure, and in the default branch when below API 23 or without a decor view.
     */
    public static boolean setDarkMode(Activity activity, int type, boolean darkmode) {
        switch (type) {
            case 1://flymeV4以上
                try {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class
                            .getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (darkmode) {
                        value |= bit;
                    } else {
                        // Clearing uses the inverse of the bit, so other Meizu flags keep their
                        // values.
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    window.setAttributes(lp);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            case 0: // 6.X
                try {
                    Window window = activity.getWindow();
                    Class clazz = activity.getWindow().getClass();
                    int tranceFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    tranceFlag = field.getInt(layoutParams);
                    Method extraFlageField = null;
                    // getMethod, as above, also finds setExtraFlags where the window inherits it.
                    extraFlageField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    extraFlageField.setAccessible(true);
                    if (darkmode) {
                        extraFlageField.invoke(window, tranceFlag, tranceFlag);//状态栏透明且黑色字体
                    } else {
                        // A zero value under the dark-mode mask clears only that flag.
                        extraFlageField.invoke(window, 0, tranceFlag);//清除黑色字体
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            default:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
                Window win = activity.getWindow();
                View decorView = win.getDecorView();
                if (decorView == null) return false;
                int oldui = decorView.getSystemUiVisibility();
                int newui = oldui;
                if (darkmode) {
                    newui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    newui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                }
                // Writes only when the flags actually change, which avoids an unneeded visibility
                // update.
                if (decorView.getSystemUiVisibility() != newui) decorView.setSystemUiVisibility(newui);
                return true;
        }
    }

    /**
     * Works on the first child of the content frame, which is the layout root the activity set;
     * with no child nothing changes. That child must be a ViewGroup for the cast to succeed.
     */
    public static void setContentFitsSystemWindows(Activity activity, boolean fitSystemWindow) {
        ViewGroup mContainerView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (mContainerView.getChildCount() > 0) {
            ViewGroup mContentView = (ViewGroup) mContainerView.getChildAt(0);
            if (mContentView != null) {
                mContentView.setFitsSystemWindows(fitSystemWindow);
            }
        }
    }

    /**
     * Used for translucent bars before API 23. It finds or adds a view with id android.R.id.custom
     * at the top of the decor view, as tall as the system status_bar_height dimension (0 if not
     * found), and paints it the alpha-applied colour. An alpha of 0 returns before anything is
     * added. A new view is added only for a non-zero colour, while an existing one is always
     * recoloured.
     */
    private static void addStatusBarColorView(ViewGroup decorView, int statusBarColor, float statusBarAlpha) {
        if (statusBarAlpha == 0) return;
        statusBarColor = applyAlpha(statusBarColor, statusBarAlpha);
        View statusBarView = decorView.findViewById(android.R.id.custom);

        if (statusBarView == null && statusBarColor != 0) {
            statusBarView = new View(decorView.getContext());
            statusBarView.setId(android.R.id.custom);
            //获得状态栏高度
            Context context = decorView.getContext();
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
            ViewGroup.LayoutParams lep = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            decorView.addView(statusBarView, lep);

        }

        if (statusBarView != null) statusBarView.setBackgroundColor(statusBarColor);
    }


    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed for
     * setStatusBarColor to take effect. The added layout flags keep the existing ones and let
     * content extend under the bar.
     */
    public static void setStatusBarColorCompat(Window window, int statusColor, float statusBarAlpha) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(StatusBarUtils.applyAlpha(statusColor, statusBarAlpha));
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(visibility);

    }


    /**
     * 应用 alpha 到当前颜色,计算出新的颜色值
     */
    public static int applyAlpha(int baseColor, float alpha) {
        // Example: 0xFF336699 with alpha 0.5 gives 255 * 0.5 = 127 (0x7F), so the result is
        // 0x7F336699. A colour whose alpha byte is zero, such as 0x00336699, is treated as fully
        // opaque before scaling. The >>> shift keeps the top byte unsigned.
        int alphaInt = (int) (((baseColor & 0xff000000) == 0 ? 0xff : baseColor >>> 24) * alpha);
        return (baseColor & 0xffffff) | (alphaInt << 24);
    }

    /**
     * On API 23 and up it passes type 3, which setDarkMode handles in its default branch. Below
     * that it picks MIUI (ROM type 1) or Flyme (type 2), and each getRomType call reads build.prop
     * again. Returns false only for other ROMs below API 23; the setDarkMode result itself is
     * ignored.
     */
    public static boolean setDarkStatusBar(Activity activity,boolean isDark) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            setDarkMode(activity, 3, isDark);
        }else if(RomUtils.getRomType()==1) {//xiaomi 6.X
           setDarkMode(activity,0, isDark);
        }else if(RomUtils.getRomType()==2) {//meizu v4
           setDarkMode(activity,1, isDark);
        }else{
          //unknow rom
            return false;
        }
        return true;
    }


    /**
     * 沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void makeStatusBarTransparent(Activity activity) {
        // Replaces the whole system UI visibility rather than adding to it, so a light-status-bar
        // flag set earlier is cleared. Content is then laid out under the now transparent bar.
        Window window = activity.getWindow();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


}
