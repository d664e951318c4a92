/*
 * Click handler that opens AboutActivity with an explicit intent sent from the activity it holds.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.norbelia.total.activity.AboutActivity;

public final class OpenAboutListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AboutActivity.class);
        // Any failure to start the screen is only printed, including a missing manifest entry. The
        // click then does nothing visible instead of crashing the app. The last catch covers every
        // remaining exception type.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public OpenAboutListener(Activity activity) {
        this.activity = activity;
    }
}
