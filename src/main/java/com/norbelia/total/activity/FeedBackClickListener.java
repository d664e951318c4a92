/*
 * Click handler on the About screen that opens FeedBackActivity and passes the app name under the
 * extra "app_name".
 */
package com.norbelia.total.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

public final class FeedBackClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public FeedBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is explicit and names FeedBackActivity by class.
        Intent intent = new Intent(activity, FeedBackActivity.class);
        intent.putExtra("app_name", AppUtils.getRealAppName(activity));
        // Any failure to start the activity is only printed, so the click then has no visible
        // effect.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
