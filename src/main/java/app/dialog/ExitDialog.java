/*
 * Builds a bottom sheet from the exit layout, wires each row to its listener, then shows it. The
 * rate and exit listeners receive the dialog itself so they can act on it, while share and about
 * need only the activity. A callback on the sheet's behavior cancels the dialog when it is dragged
 * hidden.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbelia.birthday.R;

/**
 * The sheet shown on Back from the main screen: share, rate, about and exit. Dragging it hidden
 * cancels it.
 */
public final class ExitDialog {

    public static void show(Activity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // Inflated with a null parent, the root's own layout attributes are ignored;
        // setContentView then places it in the sheet.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_sheet, null);
        view.findViewById(R.id.tv_exit_share).setOnClickListener(new ShareAppListener(activity));
        view.findViewById(R.id.tv_exit_rate).setOnClickListener(new RateDialogListener(activity, dialog));
        view.findViewById(R.id.tv_exit_about).setOnClickListener(new OpenAboutListener(activity));
        view.findViewById(R.id.tv_exit).setOnClickListener(new ExitListener(activity, dialog));
        dialog.setContentView(view);
        dialog.getBehavior().addBottomSheetCallback(new CancelOnHideCallback(dialog));
        dialog.show();
    }

    private ExitDialog() {
    }
}
