/*
 * Settings row that inflates layout_image_check_item into itself and fills its title, icon, check
 * mark and tip badge from the CustomAttrs.SettingItemCheckableView XML attributes. The check mark
 * always shows the unchecked drawable and is hidden when the checkable attribute is false. The tip
 * badge shows only when its attribute is true. Clicks are handled by the inner item layout, which
 * setOnItemClickListener wires up.
 */
package com.norbelia.total.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbelia.birthday.R;

import app.core.base.CustomAttrs;

public class SettingItemCheckableView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private ImageView checkIcon;
    private ImageView  tipIcon;


    private LinearLayout itemLayout;

    private boolean checkable = true;
    private boolean tipVisible = false;

    private int checkedIconRes;
    private int uncheckedIconRes;

    public SettingItemCheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_check_item, this, true);

        itemLayout = findViewById(R.id.ll_item);
        iconView = findViewById(R.id.iv_item);
        titleView = findViewById(R.id.tv_item);
        checkIcon = findViewById(R.id.iv_checkable);
        tipIcon = findViewById(R.id.iv_tip);

        String title = null;
        int iconRes = R.drawable.mian_item_title_icon_touch;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, CustomAttrs.SettingItemCheckableView);
            // Index 0 is read as the title, 1 as the checked icon, 2 as checkable, 3 as the tip
            // flag, 4 as the icon and 5 as the unchecked icon. Each lookup falls back to the
            // default given beside it.
            title = typedArray.getString(0);
            iconRes = typedArray.getResourceId(4, iconRes);
            checkedIconRes = typedArray.getResourceId(1, R.drawable.main_item_conetnt_icon_checked);
            uncheckedIconRes = typedArray.getResourceId(5, R.drawable.main_item_conetnt_icon_uncheck);
            checkable = typedArray.getBoolean(2, true);
            tipVisible = typedArray.getBoolean(3,false);

            typedArray.recycle();

            titleView.setText(title);
            iconView.setImageResource(iconRes);
        }

        // Without attrs, uncheckedIconRes is still 0, the check mark is visible and the title and
        // icon are left as inflated.
        checkIcon.setImageResource(uncheckedIconRes);
        checkIcon.setVisibility(checkable ? VISIBLE : GONE);

        tipIcon.setVisibility(tipVisible ? VISIBLE :GONE);

    }



    public void setOnItemClickListener(OnClickListener listener) {
        // The null check covers a layout without ll_item, in which case the listener is dropped.
        if (itemLayout != null) {
            itemLayout.setOnClickListener(listener);
        }
    }

}
