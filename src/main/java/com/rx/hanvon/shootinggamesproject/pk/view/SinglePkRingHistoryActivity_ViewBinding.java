/*
 * Connects SinglePkRingHistoryActivity to its layout using ButterKnife's runtime helpers. The
 * constructor looks up each view by id under the source view, casts it into the activity's field
 * and routes four clickable views to the activity's onClick. unbind nulls those fields, detaches
 * the click listeners, and can run only once.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class SinglePkRingHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private SinglePkRingHistoryActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View ivBackView;
  private View tvCheckAllView;
  private View tvCancelOrEditView;
  private View tvDelView;

  public SinglePkRingHistoryActivity_ViewBinding(SinglePkRingHistoryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SinglePkRingHistoryActivity_ViewBinding(final SinglePkRingHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming the field and method.
    // castView throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows another too quickly. All four listeners
    // call the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle, recycle and tvEmpty are bound without click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tvCheckAll' and method 'onClick'");
    target.tvCheckAll = Utils.castView(view, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    tvCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_or_edit, "field 'tvCancelOrEdit' and method 'onClick'");
    target.tvCancelOrEdit = Utils.castView(view, R.id.tv_cancel_or_edit, "field 'tvCancelOrEdit'", TextView.class);
    tvCancelOrEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SinglePkRingHistoryActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recycle = null;
    target.tvCheckAll = null;
    target.tvCancelOrEdit = null;
    target.tvDel = null;
    target.tvEmpty = null;

    // Detaching the listeners stops them from calling target.onClick once the activity's fields
    // are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCheckAllView.setOnClickListener(null);
    tvCheckAllView = null;
    tvCancelOrEditView.setOnClickListener(null);
    tvCancelOrEditView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
