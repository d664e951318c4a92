/*
 * Static helpers for string concatenation, StringBuilder filling, date formatting, view inflation,
 * logging and a settings read. Most are one-line wrappers with no shared state, so each call
 * stands alone. The append helpers change the builder the caller passes in, and several of them
 * return its full contents.
 */
package app.util.text;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norbelia.birthday.data.AppSettings;
import com.umeng.commonsdk.debug.UMLogUtils;

import app.logging.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class TextUtilsKt {
   public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
      // The fragment is concatenated through its toString, and a null prefix or suffix becomes the
      // text "null".
      return prefix + fragment + suffix;
   }

   public static String concatTwo(String first, String second) {
      return first + second;
   }

   public static String concatThree(String first, String second, String third) {
      return first + second + third;
   }

   public static String concatWithInt(String first, String second, String third, int number) {
      return first + second + third + number;
   }

   public static float scaleOffset(float value, float origin, float scale, float offset) {
      // Shifts the value so origin becomes zero, scales it, then adds the offset: value 5, origin
      // 2, scale 3, offset 1 gives (5-2)*3+1 = 10.
      return (value - origin) * scale + offset;
   }

   public static int hashMix(String text, int seed, int multiplier) {
      // The int arithmetic wraps silently on overflow, and a null text throws before any math.
      return (seed + text.hashCode()) * multiplier;
   }

   public static String appendUrl(String url, StringBuilder builder) {
      builder.append(UMLogUtils.makeUrl(url));
      // Returns everything in the builder, not just the URL part that was appended.
      return builder.toString();
   }

   public static String formatDate(String pattern, Locale locale, Date date, String expression) {
      // A new formatter is built on each call, so calls from different threads share no formatter.
      SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
      String formatted = format.format(date);
      // Throws with the given expression text in the message if format returned null.
      Intrinsics.checkNotNullExpressionValue(formatted, expression);
      return formatted;
   }

   public static String appendIntAndString(StringBuilder builder, int number, String text) {
      builder.append(number);
      builder.append(text);
      return builder.toString();
   }

   public static String appendTwo(StringBuilder builder, String first, String second) {
      builder.append(first);
      builder.append(second);
      return builder.toString();
   }

   public static String appendThree(StringBuilder builder, String first, String second, String third) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      return builder.toString();
   }

   public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
      // The position text comes from the parser's current state, so its value depends on where
      // parsing has stopped.
      builder.append(parser.getPositionDescription());
      builder.append(suffix);
      return builder.toString();
   }

   public static StringBuilder newBuilder(String text) {
      return (new StringBuilder()).append(text);
   }

   public static StringBuilder newBuilderWithInt(String prefix, int number, String suffix) {
      return (new StringBuilder()).append(prefix).append(number).append(suffix);
   }

   public static StringBuilder newBuilderWithLong(String prefix, long number, String suffix) {
      return (new StringBuilder()).append(prefix).append(number).append(suffix);
   }

   public static StringBuilder newBuilderTwo(String first, String second) {
      return (new StringBuilder()).append(first).append(second);
   }

   public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
      // The inflater uses the parent's context, but the view is inflated against root, which may
      // be a different group or null.
      return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
   }

   public static StringBuilder newBuilderThree(String first, String second, String third) {
      return (new StringBuilder()).append(first).append(second).append(third);
   }

   public static StringBuilder newBuilderFive(String first, String second, String third, String fourth, String fifth) {
      return (new StringBuilder()).append(first).append(second).append(third).append(fourth).append(fifth);
   }

   public static Map newSynchronizedMap() {
      // Each access is synchronized on the returned map, but iterating it still needs a manual
      // lock on that map.
      return Collections.synchronizedMap(new HashMap());
   }

   public static void logError(String message, Throwable error, String tag) {
      // The error is added through its toString, which holds its class and message but no stack
      // trace.
      Log.e(tag, message + error);
   }

   public static void logWithFlag(String message, boolean flag, String tag, String subTag) {
      LogUtils.log(tag, subTag, message + flag);
   }

   public static void appendThreeWithChar(StringBuilder builder, String first, char separator, String second) {
      builder.append(first);
      builder.append(separator);
      builder.append(second);
   }

   public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
   }

   public static void logDebugStackTrace(Throwable error, StringBuilder builder, String tag, String subTag) {
      builder.append(Log.getStackTraceString(error));
      // Writes the full stack trace through the debug log path; logErrorStackTrace below does the
      // same through LogUtils.log.
      LogUtils.logDebug(tag, subTag, builder.toString());
   }

   public static void logErrorStackTrace(Throwable error, StringBuilder builder, String tag, String subTag) {
      builder.append(Log.getStackTraceString(error));
      LogUtils.log(tag, subTag, builder.toString());
   }

   public static boolean readBoolean(AppSettings settings, String key) {
      Boolean value = settings.getBoolean(key);
      // A missing key yields null here, which throws instead of defaulting to false.
      Intrinsics.checkNotNull(value);
      return value;
   }

   public static String concatInt(String text, int number) {
      return text + number;
   }

   public static String concatIntString(String prefix, int number, String suffix) {
      return prefix + number + suffix;
   }

   public static String concatLong(String text, long number) {
      return text + number;
   }
}
