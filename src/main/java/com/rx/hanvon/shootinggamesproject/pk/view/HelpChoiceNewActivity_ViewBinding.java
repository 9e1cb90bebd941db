/*
 * Connects HelpChoiceNewActivity to its layout. Four tiles are looked up, cast to TextView and
 * stored in the activity. All five clickable ids, including tv_finish, which has no field, get a
 * listener that forwards to the activity's onClick(View). The views are also kept here so that
 * unbind() can detach every listener and drop every reference.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class HelpChoiceNewActivity_ViewBinding implements Unbinder {
  private HelpChoiceNewActivity target;

  /**
   * Held only so unbind() can remove the listener from each view; the activity's fields alone
   * would not cover tv_finish.
   */
  private View practisePkView;
  private View matchingPkView;
  private View friendsPkView;
  private View singlePkView;
  private View finishView;

  @UiThread
  public HelpChoiceNewActivity_ViewBinding(HelpChoiceNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpChoiceNewActivity_ViewBinding(final HelpChoiceNewActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports every binding
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.tv_practise_pk, "field 'tvBgPractisePk' and method 'onClick'");
    target.tvBgPractisePk = Utils.castView(view, R.id.tv_practise_pk, "field 'tvBgPractisePk'", TextView.class);
    practisePkView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run its
    // re-enable task, so a quick double tap calls onClick only once.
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
    view = Utils.findRequiredView(source, R.id.tv_firends_pk, "field 'tvBgFirendsPk' and method 'onClick'");
    target.tvBgFirendsPk = Utils.castView(view, R.id.tv_firends_pk, "field 'tvBgFirendsPk'", TextView.class);
    friendsPkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_pk, "field 'tvBgSinglePk' and method 'onClick'");
    target.tvBgSinglePk = Utils.castView(view, R.id.tv_single_pk, "field 'tvBgSinglePk'", TextView.class);
    singlePkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found with findRequiredView and not cast, since the activity declares no field for this
    // view; only the click listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    finishView = view;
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
    HelpChoiceNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBgPractisePk = null;
    target.tvBgMatchingPk = null;
    target.tvBgFirendsPk = null;
    target.tvBgSinglePk = null;

    // Setting the listener to null stops the anonymous listeners, which capture target, from
    // calling onClick after unbinding.
    practisePkView.setOnClickListener(null);
    practisePkView = null;
    matchingPkView.setOnClickListener(null);
    matchingPkView = null;
    friendsPkView.setOnClickListener(null);
    friendsPkView = null;
    singlePkView.setOnClickListener(null);
    singlePkView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
