/*
 * View binding for the feedback screen, using the same pattern of checking each lookup. inflate
 * requires the contact field, content field, submit button, toolbar and three info buttons to
 * exist, or it throws naming the first missing id. The toolbar and the three buttons are exposed
 * as fields, and getRoot returns the layout root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.birthday.R;

public final class FeedBackBinding {

  private final LinearLayout rootView;

  /**
   * These fields are never null on a constructed binding, because inflate throws before calling
   * the private constructor if any lookup returns null.
   */
  public final Button androidVersionButton;

  public final Button appModelButton;

  public final Button appVersionButton;

  public final Toolbar toolbar;

  private FeedBackBinding(LinearLayout rootView, EditText feedbackContactEdit,
      EditText feedbackContentEdit, Button submitButton,
      Toolbar toolbar, Button androidVersionButton,
      Button appModelButton, Button appVersionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.androidVersionButton = androidVersionButton;
    this.appModelButton = appModelButton;
    this.appVersionButton = appVersionButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedBackBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller must place getRoot into its window.
    View root = inflater.inflate(R.layout.activity_feed_back, null, false);
    // the id of the view being looked up, reported if it is missing
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that failed. For
    // example, if submit_button is absent, id holds R.id.submit_button and the toolbar and button
    // lookups never run.
    missingId: {
      id = R.id.feedback_contact_edit;
      EditText feedbackContactEdit = root.findViewById(R.id.feedback_contact_edit);
      if (feedbackContactEdit == null) {
        break missingId;
      }
      id = R.id.feedback_content_edit;
      EditText feedbackContentEdit = root.findViewById(R.id.feedback_content_edit);
      if (feedbackContentEdit == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = root.findViewById(R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tvAndroidVersion;
      Button androidVersionButton = root.findViewById(R.id.tvAndroidVersion);
      if (androidVersionButton == null) {
        break missingId;
      }
      id = R.id.tvAppModel;
      Button appModelButton = root.findViewById(R.id.tvAppModel);
      if (appModelButton == null) {
        break missingId;
      }
      id = R.id.tvAppVersion;
      Button appVersionButton = root.findViewById(R.id.tvAppVersion);
      if (appVersionButton == null) {
        break missingId;
      }

      // The cast requires the root element of activity_feed_back to be a LinearLayout, or it
      // throws ClassCastException.
      return new FeedBackBinding((LinearLayout) root, feedbackContactEdit, feedbackContentEdit,
          submitButton, toolbar, androidVersionButton, appModelButton, appVersionButton);
    }
    // Reached only through a break. The full resource name of the missing id is appended to the
    // message, and the exception replaces any binding.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
