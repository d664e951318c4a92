package view.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Every child is handed the same insets, so one child consuming them does not hide them from its
 * siblings.
 */
class InsetsListener implements OnApplyWindowInsetsListener {
    final PagerLayout parent;
    /**
     * Reused on every call instead of allocating a new Rect.
     */
    private final Rect rect;

    InsetsListener(PagerLayout p) {
        parent = p;
        rect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // First, let the parent view have a go
        insets = ViewCompat.onApplyWindowInsets(v, insets);
        if (insets.isConsumed()) {
            // If the parent consumed all insets, return now
            return insets;
        }

        // Dispatch the insets to each child manually and keep, for every side,
        // the smallest value left over by any child
        Rect res = rect;
        res.left = insets.getSystemWindowInsetLeft();
        res.top = insets.getSystemWindowInsetTop();
        res.right = insets.getSystemWindowInsetRight();
        res.bottom = insets.getSystemWindowInsetBottom();

        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(parent.getChildAt(i), insets);
            // A side keeps only what every child left; with no children, the values read above
            // pass through.
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }

        // Now return new insets built from the remaining values
        return new WindowInsetsCompat.Builder(insets)
                .setSystemWindowInsets(Insets.of(res.left, res.top, res.right, res.bottom))
                .build();
    }
}
