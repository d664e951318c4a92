/*
 * View binding for the about screen. inflate builds the layout without a parent and looks up each
 * required child by id in a fixed order. It then either returns a holder of typed references or
 * throws, naming the first id it did not find. Instances exist only through inflate.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.birthday.R;
import com.norbelia.total.view.SettingItemCheckableView;

public final class AboutBinding {

  /**
   * The inflated layout root, cast to LinearLayout and returned by getRoot.
   */
  private final LinearLayout rootView;

  /**
   * Each public field is non-null once a binding exists, because inflate throws before
   * constructing one if any lookup fails.
   */
  public final View helpDivider;

  public final LinearLayout fiveStarLayout;

  public final SettingItemCheckableView feedBackItem;

  public final SettingItemCheckableView gicePraiseItem;

  public final SettingItemCheckableView helpItem;

  public final SettingItemCheckableView policyItem;

  public final SettingItemCheckableView userAgreeItem;

  public final TextView copyRightText;

  public final TextView appNameText;

  public final TextView versionNameText;

  private AboutBinding(LinearLayout rootView, View helpDivider,
      LinearLayout fiveStarLayout, SettingItemCheckableView feedBackItem,
      SettingItemCheckableView gicePraiseItem, SettingItemCheckableView helpItem,
      SettingItemCheckableView policyItem,
      SettingItemCheckableView userAgreeItem, TextView copyRightText,
      Toolbar toolbar, TextView appNameText,
      TextView versionNameText) {
    this.rootView = rootView;
    this.helpDivider = helpDivider;
    this.fiveStarLayout = fiveStarLayout;
    this.feedBackItem = feedBackItem;
    this.gicePraiseItem = gicePraiseItem;
    this.helpItem = helpItem;
    this.policyItem = policyItem;
    this.userAgreeItem = userAgreeItem;
    this.copyRightText = copyRightText;
    this.appNameText = appNameText;
    this.versionNameText = versionNameText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AboutBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is not attached anywhere. The caller
    // must place getRoot into its window, and the root's XML layout params are not applied here.
    View root = inflater.inflate(R.layout.activity_about, null, false);
    // the id of the view being looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.mHelpDivider;
      View helpDivider = root.findViewById(R.id.mHelpDivider);
      if (helpDivider == null) {
        break missingId;
      }
      id = R.id.mLLFiveStar;
      LinearLayout fiveStarLayout = root.findViewById(R.id.mLLFiveStar);
      if (fiveStarLayout == null) {
        break missingId;
      }
      id = R.id.mSiCFeedBack;
      SettingItemCheckableView feedBackItem = root.findViewById(R.id.mSiCFeedBack);
      if (feedBackItem == null) {
        break missingId;
      }
      id = R.id.mSiCGicePraise;
      SettingItemCheckableView gicePraiseItem = root.findViewById(R.id.mSiCGicePraise);
      if (gicePraiseItem == null) {
        break missingId;
      }
      id = R.id.mSiCHelp;
      SettingItemCheckableView helpItem = root.findViewById(R.id.mSiCHelp);
      if (helpItem == null) {
        break missingId;
      }
      id = R.id.mSiCPocicy;
      SettingItemCheckableView policyItem = root.findViewById(R.id.mSiCPocicy);
      if (policyItem == null) {
        break missingId;
      }
      id = R.id.mSiCUserAgree;
      SettingItemCheckableView userAgreeItem = root.findViewById(R.id.mSiCUserAgree);
      if (userAgreeItem == null) {
        break missingId;
      }
      id = R.id.mTvCopyRight;
      TextView copyRightText = root.findViewById(R.id.mTvCopyRight);
      if (copyRightText == null) {
        break missingId;
      }
      // The toolbar must exist for inflation to succeed, even though the binding keeps no field
      // for it.
      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_app_name;
      TextView appNameText = root.findViewById(R.id.tv_app_name);
      if (appNameText == null) {
        break missingId;
      }
      id = R.id.tv_version_name;
      TextView versionNameText = root.findViewById(R.id.tv_version_name);
      if (versionNameText == null) {
        break missingId;
      }

      // The cast requires the root element of activity_about to be a LinearLayout; any other root
      // type throws ClassCastException.
      return new AboutBinding((LinearLayout) root, helpDivider, fiveStarLayout, feedBackItem,
          gicePraiseItem, helpItem, policyItem, userAgreeItem, copyRightText, toolbar, appNameText,
          versionNameText);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/name form,
    // so the caller of inflate gets a NullPointerException with a readable name instead of a
    // partial binding.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
