/*
 * Runs once per activity at construction. For each of five ids it looks up the view and stores it
 * in the activity field when one is named; findRequiredView throws IllegalStateException with the
 * quoted description if the layout lacks the id. Each view then gets a debouncing listener that
 * calls onClick. The views are also kept here so unbind can remove those listeners, and target
 * marks whether unbind has run.
 */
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
 * Binds ModelChoiceNewActivity's fields and routes clicks on five views to its onClick.
 */
public class ModelChoiceNewActivity_ViewBinding implements Unbinder {
  private ModelChoiceNewActivity target;

  /**
   * Held only for unbind. tv_finish has no field in the activity, so this is its only reference
   * here.
   */
  private View singlePkView;
  private View finishView;
  private View friendsPkView;
  private View practisePkView;
  private View matchingPkView;

  @UiThread
  public ModelChoiceNewActivity_ViewBinding(ModelChoiceNewActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelChoiceNewActivity_ViewBinding(final ModelChoiceNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_single_pk, "field 'tvBgSinglePk' and method 'onClick'");
    // castView throws if the found view is not a TextView.
    target.tvBgSinglePk = Utils.castView(view, R.id.tv_single_pk, "field 'tvBgSinglePk'", TextView.class);
    singlePkView = view;
    // The listener disables taps until a re-enable posted to the main thread runs, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which can tell the views apart only through
        // the passed view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practise_pk, "field 'tvBgPractisePk' and method 'onClick'");
    target.tvBgPractisePk = Utils.castView(view, R.id.tv_practise_pk, "field 'tvBgPractisePk'", TextView.class);
    practisePkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_matching_pk, "field 'tvBgMatchingPk' and method 'onClick'");
    target.tvBgMatchingPk = Utils.castView(view, R.id.tv_matching_pk, "field 'tvBgMatchingPk'", TextView.class);
    matchingPkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_firends_pk, "field 'tvBgFirendsPk' and method 'onClick'");
    target.tvBgFirendsPk = Utils.castView(view, R.id.tv_firends_pk, "field 'tvBgFirendsPk'", TextView.class);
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
    // Kept in a local so the fields below can still be cleared after target is nulled.
    ModelChoiceNewActivity target = this.target;
    // Calling unbind() a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, views read through these fields are null, not stale.
    target.tvBgSinglePk = null;
    target.tvBgPractisePk = null;
    target.tvBgMatchingPk = null;
    target.tvBgFirendsPk = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // at the activity.
    singlePkView.setOnClickListener(null);
    singlePkView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    friendsPkView.setOnClickListener(null);
    friendsPkView = null;
    practisePkView.setOnClickListener(null);
    practisePkView = null;
    matchingPkView.setOnClickListener(null);
    matchingPkView = null;
  }
}
