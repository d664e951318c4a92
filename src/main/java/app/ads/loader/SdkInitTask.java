/*
 * Runnable singleton that starts the ad SDK through AdLoader.Companion.initSdk; AdParamsConsumer
 * posts it to the main looper.
 */
package app.ads.loader;

public final class SdkInitTask implements Runnable {
   public static final SdkInitTask instance;

   @Override
   public final void run() {
      AdLoader.Companion.initSdk();
   }

   private SdkInitTask() {
   }

   static {
      instance = new SdkInitTask();
   }
}
