/*
 * View binding for the policy-agreement screen. inflate looks up the agree button, info text,
 * disagree text and app-name text in that order. It returns them in a binding when all four exist,
 * and otherwise throws with the name of the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelia.birthday.R;
import com.norbelia.total.view.round.RoundTextView;

public final class PolicyAgreementBinding {
  /**
   * Root of activity_policy_agreement; it must be a LinearLayout for the cast in inflate to
   * succeed.
   */
  private final LinearLayout rootView;

  public final RoundTextView agreeAndEnterButton;

  public final TextView appNameText;

  public final TextView infoText;

  public final TextView unAgreeText;

  /**
   * Private so that instances come only from inflate, which passes non-null views for every
   * argument.
   */
  private PolicyAgreementBinding(LinearLayout rootView,
      RoundTextView agreeAndEnterButton, TextView infoText,
      TextView unAgreeText, TextView appNameText) {
    this.rootView = rootView;
    this.agreeAndEnterButton = agreeAndEnterButton;
    this.infoText = infoText;
    this.unAgreeText = unAgreeText;
    this.appNameText = appNameText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PolicyAgreementBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_policy_agreement, null, false);
    // the id of the view being looked up, reported if it is missing
    int id;
    // The lookups run in a fixed order, and the first null breaks out with id still set to that
    // view. For example, a missing tvAPAUnAgree is reported even though tvApaAppname is never
    // checked.
    missingId: {
      id = R.id.rtvAPAAgreeAndEnter;
      RoundTextView agreeAndEnterButton = root.findViewById(R.id.rtvAPAAgreeAndEnter);
      if (agreeAndEnterButton == null) {
        break missingId;
      }
      id = R.id.tvAPAInfoStr;
      TextView infoText = root.findViewById(R.id.tvAPAInfoStr);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.tvAPAUnAgree;
      TextView unAgreeText = root.findViewById(R.id.tvAPAUnAgree);
      if (unAgreeText == null) {
        break missingId;
      }
      id = R.id.tvApaAppname;
      TextView appNameText = root.findViewById(R.id.tvApaAppname);
      if (appNameText == null) {
        break missingId;
      }

      return new PolicyAgreementBinding((LinearLayout) root, agreeAndEnterButton, infoText,
          unAgreeText, appNameText);
    }
    // Reached only through a break. getResourceName yields the package:id/name form, which is
    // appended to the exception message.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
