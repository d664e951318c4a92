/*
 * A FrameLayout that installs InsetsListener on itself during construction, so built and inflated
 * instances both pass their window insets to it.
 */
package view.insets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * A frame whose children each receive the full window insets (see InsetsListener).
 */
public class PagerLayout extends FrameLayout {

    public PagerLayout(Context context) {
        // Delegates so that the listener is installed on one path only.
        this(context, null);
    }

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new InsetsListener(this));
    }
}
