/*
 * Toast subclass whose setText writes into a TextView with the id tips_msg inside the toast's
 * view. The view must already be set on the toast, or setText throws a RuntimeException.
 */
package com.norbelia.total.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norbelia.birthday.R;

@SuppressLint("InflateParams")
public class TipToast extends Toast {
  public static TipToast instance;
  public Context context;
  public TextView titleText;
  public TextView messageText;

  public TipToast(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void setText(CharSequence sequence) {
    View tipView = getView();
    if (tipView == null) {
      throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }

    // A view without a tips_msg child also throws, with the same message.
    TextView txtMessage = (TextView) getView().findViewById(R.id.tips_msg);
    if (txtMessage == null) {
      throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }

    txtMessage.setText(sequence);
  }
}
