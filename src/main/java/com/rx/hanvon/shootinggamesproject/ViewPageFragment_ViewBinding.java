/*
 * The source constructor finds each required view by id, stores it in the target's fields and
 * attaches debounced listeners that call target.onClick. unbind clears the fields and listeners
 * again and may run only once.
 */
package com.rx.hanvon.shootinggamesproject;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ViewPageFragment's views in activity_view_page and routes taps on tv_finish and tv_next
 * to its onClick(View). ButterKnife also uses it for the subclasses, which have no binding of
 * their own.
 */
public class ViewPageFragment_ViewBinding implements Unbinder {
  private ViewPageFragment target;

  private View tvFinishView;
  private View tvNextView;

  @UiThread
  public ViewPageFragment_ViewBinding(ViewPageFragment target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPageFragment_ViewBinding(final ViewPageFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    // tv_next is both a field and a click target, so it is found once, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener treats a quick double tap as one, so one tap never skips two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_finish has a listener but no field; tvFinishView keeps it so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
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
    ViewPageFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewPager = null;
    target.tvPage = null;
    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
