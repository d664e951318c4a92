// Stands in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener: called when a confirm popup's OK is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
