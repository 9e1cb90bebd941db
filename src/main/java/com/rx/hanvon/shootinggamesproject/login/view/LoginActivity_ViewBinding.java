/*
 * Binds a LoginActivity to its layout. The constructor looks up nine views under a root and stores
 * them in the activity's fields. Clicks from six of them go through debouncing listeners to the
 * activity's onClick(View). Those six views are also kept here so unbind() can remove their
 * listeners. unbind() then nulls all nine activity fields and throws if called a second time.
 */
package com.rx.hanvon.shootinggamesproject.login.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the binding is spent.
   */
  private LoginActivity target;

  private View tvCodeView;

  private View ivLoginView;

  private View tvUserAgreeView;

  private View tvPrivacyPolicyView;

  private View ivBackView;

  private View ivAgreeSelectView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Bound as typed fields only, with no listener and no saved View.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description string is used only in the exception raised when the id is absent; the found
    // view is both cast for the field and used as the click source.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onClick'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    ivLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "field 'tvUserAgree' and method 'onClick'");
    target.tvUserAgree = Utils.castView(view, R.id.tv_user_agree, "field 'tvUserAgree'", TextView.class);
    tvUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox's clicks also reach onClick, which has no branch for its id; its checked state
    // is handled by the listener set in the activity's initView.
    view = Utils.findRequiredView(source, R.id.iv_agree_select, "field 'ivAgreeSelect' and method 'onClick'");
    target.ivAgreeSelect = Utils.castView(view, R.id.iv_agree_select, "field 'ivAgreeSelect'", CheckBox.class);
    ivAgreeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up last, which has no effect on the result since each lookup is independent of the
    // others.
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Captures the target and clears the field first, so repeat calls fail fast with the exception
    // below.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.ivLogin = null;
    target.tvUserAgree = null;
    target.tvPrivacyPolicy = null;
    target.ivBack = null;
    target.ivAgreeSelect = null;
    target.llCode = null;

    // Each saved view is assigned during construction, so these calls cannot hit null on the first
    // unbind.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivLoginView.setOnClickListener(null);
    ivLoginView = null;
    tvUserAgreeView.setOnClickListener(null);
    tvUserAgreeView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAgreeSelectView.setOnClickListener(null);
    ivAgreeSelectView = null;
  }
}
