/*
 * Binds MatchingPkRingHistoryActivity's views in the ButterKnife style. It looks each view up by
 * id in a source view and assigns it to the activity's package-private fields. Clicks on the back,
 * check-all, cancel/edit and delete views are forwarded to the activity's single onClick through
 * debouncing listeners. References to those four clickable views are kept so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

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

public class MatchingPkRingHistoryActivity_ViewBinding implements Unbinder {
  private MatchingPkRingHistoryActivity target;
  
  private View ivBackView;
  private View tvCheckAllView;
  private View tvCancelOrEditView;
  private View tvDelView;
  
  @UiThread
  public MatchingPkRingHistoryActivity_ViewBinding(
      MatchingPkRingHistoryActivity target) {
    // The decor view is the default source, so this constructor must run after the activity's
    // content view has been set, or the lookups will not find their ids.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public MatchingPkRingHistoryActivity_ViewBinding(final MatchingPkRingHistoryActivity target,
      View source) {
    this.target = target;
    
    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each clickable view gets a debouncing wrapper, so rapid repeated taps do not run onClick
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step; only the clickable ones are
    // kept in fields on this binder.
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
  @CallSuper
  public void unbind() {
    MatchingPkRingHistoryActivity target = this.target;
    // A second unbind is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.ivBack = null;
    target.tvTitle = null;
    target.recycle = null;
    target.tvCheckAll = null;
    target.tvCancelOrEdit = null;
    target.tvDel = null;
    target.tvEmpty = null;
    
    // Removing the listeners drops their references to the activity, so the views stop forwarding
    // clicks to it after unbind.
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
