/*
 * Calls onAllGranted once the held index is the last position of the shared list. The list is read
 * at call time, so a size of 3 fires on index 2.
 */
package app.ads.loader;

import kotlin.jvm.internal.Ref.ObjectRef;

import app.permission.callback.PermissionCallback;

import java.util.List;

public final class PermissionLastCheck {
   public final int index;
   public final ObjectRef desc;
   public final PermissionCallback callback;

   public final void notifyIfLast() {
      // A null callback makes this a no-op even at the last index.
      if (index == ((List)desc.element).size() - 1 && callback != null) {
         callback.onAllGranted();
      }

   }

   public PermissionLastCheck(int index, ObjectRef desc, PermissionCallback callback) {
      this.index = index;
      this.desc = desc;
      this.callback = callback;
   }
}
