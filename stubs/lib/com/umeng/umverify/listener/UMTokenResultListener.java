// Stand-in for Umeng one-click sign-in's token listener, written for this project from the app's calls; not
// the original library.
package com.umeng.umverify.listener;

/**
 * Receives the sign-in helper's results as JSON strings {"code":..,"msg":..[,"token":..]}: "600001" the
 * auth page is shown, "600000" a token was issued; failures: "700000" the user left the auth page,
 * "600007" no phone number on this device.
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
