// Stand-in for Umeng one-click sign-in's custom-layout delegate, written for this project from the app's
// calls; not the original library.
package com.umeng.umverify.view;

import android.view.View;

/**
 * Told when the layout registered with UMAuthRegisterXmlConfig has been inflated into the auth page;
 * findViewById looks up views anywhere on that page.
 */
public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    /** Set by the sign-in helper to the auth page before onViewCreated. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public abstract void onViewCreated(View view);
}
