package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds ModelChoiceActivity's fields and routes clicks on three views to its onClick.
 */
public class ModelChoiceActivity_ViewBinding implements Unbinder {
  private ModelChoiceActivity target;

  private View singlePkView;
  private View finishView;
  private View friendsPkView;

  @UiThread
  public ModelChoiceActivity_ViewBinding(ModelChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelChoiceActivity_ViewBinding(final ModelChoiceActivity target, View source) {
    this.target = target;

    View view;
    // The field etPhone is bound to R.id.tv_single_pk as a TextView. The same view also carries a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_single_pk, "field 'etPhone' and method 'onClick'");
    target.etPhone = Utils.castView(view, R.id.tv_single_pk, "field 'etPhone'", TextView.class);
    singlePkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound as fields only and get no click handling.
    target.etJoinText = Utils.findRequiredViewAsType(source, R.id.et_join_text, "field 'etJoinText'", EditText.class);
    target.rlBgSinglePk = Utils.findRequiredViewAsType(source, R.id.bg_single_pk, "field 'rlBgSinglePk'", RelativeLayout.class);
    target.rlBgFirendsPk = Utils.findRequiredViewAsType(source, R.id.bg_firends_pk, "field 'rlBgFirendsPk'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_firends_pk is bound for the click only. No activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_firends_pk, "method 'onClick'");
    friendsPkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelChoiceActivity target = this.target;
    // Calling unbind() a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etJoinText = null;
    target.rlBgSinglePk = null;
    target.rlBgFirendsPk = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // at the activity.
    singlePkView.setOnClickListener(null);
    singlePkView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    friendsPkView.setOnClickListener(null);
    friendsPkView = null;
  }
}
