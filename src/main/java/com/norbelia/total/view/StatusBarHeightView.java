/*
 * View sized to the system status bar height, read from the platform dimension status_bar_height,
 * in a mode chosen by an XML attribute. In mode 0, the default, the view is exactly that tall. In
 * mode 1 it measures normally but pads its top by that height so its content sits below the status
 * bar.
 */
package com.norbelia.total.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.base.CustomAttrs;

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    private int mode;
    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //获取status_bar_height资源的ID,
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CustomAttrs.StatusBarHeightView);
            mode = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        if(mode == 1){
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than 0 or 1 measures normally with no extra padding. If the resource is
        // missing, the height stays 0.
        if(mode == 0){
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
