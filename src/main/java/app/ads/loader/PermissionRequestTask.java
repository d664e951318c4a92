package app.ads.loader;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.dialog.listener.ClickCallback;
import app.permission.callback.PermissionCallback;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.List;

/**
 * requestCode doubles as this permission's position in the list held by desc.
 */
public final class PermissionRequestTask implements ClickCallback {
   public final Activity activity;
   public final String permission;
   public final int requestCode;
   public final ObjectRef desc;
   public final PermissionCallback callback;

   // Requests one permission; after the last one of the list the callback is notified
   @Override
   public final void onClick() {
      // desc is read at click time, so the list size counts as it is when clicked, not when built.
      // requestPermissions returns at once, so onAllGranted below runs before the user has
      // answered.
      ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
      // Notifies only for the last position: with 3 entries, requestCode 2 does; a null callback
      // is skipped.
      if (requestCode == ((List)desc.element).size() - 1 && callback != null) {
         callback.onAllGranted();
      }

   }

   public PermissionRequestTask(Activity activity, String permission, int requestCode, ObjectRef desc, PermissionCallback callback) {
      this.activity = activity;
      this.permission = permission;
      this.requestCode = requestCode;
      this.desc = desc;
      this.callback = callback;
   }
}
