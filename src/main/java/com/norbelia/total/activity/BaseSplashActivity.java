/*
 * Splash screen that shows the app name and animates the icon from half size and half opacity to
 * full over 5000 ms, slowing down as it ends.
 */
package com.norbelia.total.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norbelia.birthday.R;

import app.util.AppUtils;

public class BaseSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_splash_activity);

        TextView mAppNameTx = findViewById(R.id.tv_bsc_app_name);
        ImageView mIconIm = findViewById(R.id.iv_bsc_icon);
        // The name comes from AppUtils.getRealAppName, as on the About screen.
        mAppNameTx.setText(AppUtils.getRealAppName(this));


        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIconIm, "scaleX", 0.5F, 1F);  //创建一个动画属性对象
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIconIm, "alpha", 0.5F, 1);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mIconIm, "scaleY", 0.5F, 1F);
        animatorSet.setDuration(5000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // All three animators run at once, so width, height and alpha grow in step. The set's
        // duration and interpolator apply to each child.
        animatorSet.playTogether(oa2, oa1, oa3);     //设置动画
        animatorSet.start();

    }
}
