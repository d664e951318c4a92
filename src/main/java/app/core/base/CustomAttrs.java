package app.core.base;

import com.norbelia.birthday.R;

/**
 * Attribute sets of the template's custom views, read with obtainStyledAttributes. Each array lists
 * its attrs in ascending id order (their declaration order in attrs_templateui.xml), which is also
 * the index order the views read.
 */
public final class CustomAttrs {

    /** 0 title, 1 checked icon, 2 checkable, 3 tip, 4 icon, 5 unchecked icon. */
    public static final int[] SettingItemCheckableView = {
            R.attr.sicTitle,
            R.attr.sicCheckedIcon,
            R.attr.sicCheckable,
            R.attr.sicShowTip,
            R.attr.sicIcon,
            R.attr.sicUncheckedIcon,
    };

    /** 0 mode: 0 as tall as the status bar, 1 padded by it. */
    public static final int[] StatusBarHeightView = {
            R.attr.sbhMode,
    };
}
