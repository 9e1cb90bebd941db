/*
 * Wires SinglePkRingHistoryDetailsActivity to its layout by looking up each view by id under a
 * root view, casting it and storing it in the activity's fields. The back, download and share
 * icons also get a debouncing click listener that forwards the tapped view to the activity's
 * single onClick, which must tell them apart by id. The binding keeps the target and the three
 * clickable views until unbind, which clears the fields, detaches the listeners and may run only
 * once.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds SinglePkRingHistoryDetailsActivity's views in activity_ring_history_details and routes
 * taps on iv_back, iv_download and iv_share to its onClick(View).
 */
public class SinglePkRingHistoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null target is how unbind detects a second call.
   */
  private SinglePkRingHistoryDetailsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * activity's own fields have been set to null.
   */
  private View ivBackView;
  private View ivDownloadView;
  private View ivShareView;

  @UiThread
  public SinglePkRingHistoryDetailsActivity_ViewBinding(SinglePkRingHistoryDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePkRingHistoryDetailsActivity_ViewBinding(final SinglePkRingHistoryDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not found under source; the
    // description string only fills in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick with the tapped view, so the activity has to
        // switch on view.getId().
        target.onClick(p0);
      }
    });
    // Combines the lookup and the cast, and throws if the view is missing or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTarget = Utils.findRequiredViewAsType(source, R.id.iv_target, "field 'ivTarget'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // rl is looked up last; the order does not matter because each lookup is independent and any
    // missing id aborts the whole constructor.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePkRingHistoryDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views, so later use of
    // them in the activity gives NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivDownload = null;
    target.ivShare = null;
    target.ivTarget = null;
    target.tvTime = null;
    target.tvUserName = null;
    target.tvRingSum = null;
    target.recycle = null;
    target.rl = null;

    // The anonymous listeners hold the activity, so they are removed before the view references
    // are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
