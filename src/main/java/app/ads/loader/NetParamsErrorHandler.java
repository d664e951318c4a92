/*
 * Logs a failed ad-params request under a fixed tag, using the text that ErrorMessages derives
 * from the Throwable; no retry or state change follows.
 */
package app.ads.loader;

import android.util.Log;

import app.error.ErrorMessages;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class NetParamsErrorHandler implements Consumer {
   public static final NetParamsErrorHandler instance;

   @Override
   public final void accept(Object error) {
      Log.e("ContosoParams", Intrinsics.stringPlus("initNetWorkParams: ", ErrorMessages.getErrorMessage((Throwable)error)));
   }

   private NetParamsErrorHandler() {
   }

   static {
      instance = new NetParamsErrorHandler();
   }
}
