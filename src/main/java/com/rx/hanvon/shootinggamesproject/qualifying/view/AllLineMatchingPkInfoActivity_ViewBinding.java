/*
 * Wires AllLineMatchingPkInfoActivity to its layout by looking up each view by id under a root
 * view and storing it in the activity's fields. Only the back icon gets a debouncing listener
 * forwarding to onClick. unbind clears every field and detaches that listener, and may run only
 * once.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds AllLineMatchingPkInfoActivity's views in activity_allline_matching_pk_info and routes taps
 * on iv_back to its onClick(View).
 */
public class AllLineMatchingPkInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as already cleared.
   */
  private AllLineMatchingPkInfoActivity target;

  /**
   * Kept so unbind can remove the back listener after ivBack has been set to null on the activity.
   */
  private View ivBackView;

  @UiThread
  public AllLineMatchingPkInfoActivity_ViewBinding(AllLineMatchingPkInfoActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLineMatchingPkInfoActivity_ViewBinding(final AllLineMatchingPkInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if iv_back is absent; the description only serves that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Repeated taps are ignored until the listener re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRing = Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'tvRing'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Each required lookup throws if the id is missing or the view has another type, so no field
    // is left null after a successful constructor.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllLineMatchingPkInfoActivity target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.ivLevel = null;
    target.tvCount = null;
    target.tvName = null;
    target.tvRing = null;
    target.tvTime = null;
    target.tvCreateTime = null;

    // The anonymous listener holds the activity, so it is detached before the reference is
    // dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
