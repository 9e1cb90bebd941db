/*
 * The source constructor finds each required view by id, stores it in the target's fields, and
 * sends taps on iv_back through a debounced listener to target.onClick. unbind clears the fields
 * and that listener, and a second call throws.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds RingHistoryActivity's views in activity_ring_history and routes taps on iv_back to its
 * onClick(View).
 */
public class RingHistoryActivity_ViewBinding implements Unbinder {
  private RingHistoryActivity target;

  private View ivBackView;

  @UiThread
  public RingHistoryActivity_ViewBinding(RingHistoryActivity target) {
    // Ids are searched from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RingHistoryActivity_ViewBinding(final RingHistoryActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every lookup here is required: a layout without one of these ids throws at bind time, even
    // for tvCancelOrEdit, which the screen hides.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCancelOrEdit = Utils.findRequiredViewAsType(source, R.id.tv_cancel_or_edit, "field 'tvCancelOrEdit'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingHistoryActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCancelOrEdit = null;
    target.recycle = null;
    target.tvEmpty = null;

    // Removing the listener drops its reference to the activity held by the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
