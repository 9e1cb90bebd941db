/*
 * Binds the views of a FriendsPkRingHistoryActivity layout to the activity's fields and sends
 * clicks on four of them to the activity's single onClick method. The constructor looks up each
 * view by resource id under a source view, casts it to the field's type and stores it on the
 * target. Clickable views are also kept in this class's own fields so their listeners can be
 * detached later. unbind nulls the target's view fields, then removes those listeners, and works
 * only once.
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

public class FriendsPkRingHistoryActivity_ViewBinding implements Unbinder {
  private FriendsPkRingHistoryActivity target;

  /**
   * The clickable views are kept here as well as on the target because unbind nulls the target's
   * fields before it detaches the listeners.
   */
  private View ivBackView;

  private View tvCheckAllView;

  private View tvCancelOrEditView;

  private View tvDelView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup throws.
   */
  public FriendsPkRingHistoryActivity_ViewBinding(FriendsPkRingHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendsPkRingHistoryActivity_ViewBinding(final FriendsPkRingHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description text names the
    // field and the method so the error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the reset it
    // posts to the main thread has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tvCheckAll' and method 'onClick'");
    target.tvCheckAll = Utils.castView(view, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    tvCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_or_edit, "field 'tvCancelOrEdit' and method 'onClick'");
    target.tvCancelOrEdit = Utils.castView(view, R.id.tv_cancel_or_edit, "field 'tvCancelOrEdit'", TextView.class);
    tvCancelOrEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsPkRingHistoryActivity target = this.target;
    // The check plus the nulling on the next line make unbind one-shot: a second call fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recycle = null;
    target.tvCheckAll = null;
    target.tvCancelOrEdit = null;
    target.tvDel = null;
    target.tvEmpty = null;

    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // activity.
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
