/*
 * Butter Knife binding for AllLineMatchingPkActivity. The constructor looks up each required view
 * by id, checks its type and stores it in the activity's field. Five of the views get a
 * DebouncingOnClickListener that calls target.onClick with the clicked view, so the activity tells
 * them apart by the view passed in. unbind clears every field, detaches those five listeners and
 * forgets the target.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import android.view.View;
import android.view.ViewGroup;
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

public class AllLineMatchingPkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private AllLineMatchingPkActivity target;

  /**
   * Holds the clickable view only so unbind can remove its listener later.
   */
  private View tvStartView;

  private View tvWaitingCancelView;

  private View ivHelpView;

  private View tvFinishView;

  private View llRankMeView;

  @UiThread
  public AllLineMatchingPkActivity_ViewBinding(AllLineMatchingPkActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLineMatchingPkActivity_ViewBinding(final AllLineMatchingPkActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is not found. The text passed in names
    // the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    // castView checks that the view is a TextView and fails with the field's description if it is
    // not.
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // A debouncing listener ignores repeated clicks that come quickly one after another, so
    // onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; no click handler is attached.
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_waiting_cancel, "field 'tvWaitingCancel' and method 'onClick'");
    target.tvWaitingCancel = Utils.castView(view, R.id.tv_waiting_cancel, "field 'tvWaitingCancel'", ImageView.class);
    tvWaitingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvCountMe = Utils.findRequiredViewAsType(source, R.id.tv_count_me, "field 'tvCountMe'", TextView.class);
    target.ivIconMe = Utils.findRequiredViewAsType(source, R.id.iv_icon_me, "field 'ivIconMe'", ImageView.class);
    target.tvNameMe = Utils.findRequiredViewAsType(source, R.id.tv_name_me, "field 'tvNameMe'", TextView.class);
    target.ivLevelMe = Utils.findRequiredViewAsType(source, R.id.iv_level_me, "field 'ivLevelMe'", ImageView.class);
    target.tv_ring_me = Utils.findRequiredViewAsType(source, R.id.tv_ring_me, "field 'tv_ring_me'", TextView.class);
    target.ivRotate1 = Utils.findRequiredViewAsType(source, R.id.iv_rotate1, "field 'ivRotate1'", ImageView.class);
    target.ivRotate2 = Utils.findRequiredViewAsType(source, R.id.iv_rotate2, "field 'ivRotate2'", ImageView.class);
    target.rlLevelUp = Utils.findRequiredViewAsType(source, R.id.rl_level_up, "field 'rlLevelUp'", RelativeLayout.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
    target.tv_time_me = Utils.findRequiredViewAsType(source, R.id.tv_time_me, "field 'tv_time_me'", TextView.class);
    target.tvUpRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_up_right_bottom, "field 'tvUpRightBottom'", TextView.class);
    target.ivLevel2Anmi = Utils.findRequiredViewAsType(source, R.id.iv_level2_anmi, "field 'ivLevel2Anmi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_has_rank2 = Utils.findRequiredViewAsType(source, R.id.tv_has_rank2, "field 'tv_has_rank2'", TextView.class);
    target.tv_time_best = Utils.findRequiredViewAsType(source, R.id.tv_time_best, "field 'tv_time_best'", TextView.class);
    target.tv_cteate_time = Utils.findRequiredViewAsType(source, R.id.tv_cteate_time, "field 'tv_cteate_time'", TextView.class);
    target.tv_no_score = Utils.findRequiredViewAsType(source, R.id.tv_no_score, "field 'tv_no_score'", TextView.class);
    target.ll_has_rank = Utils.findRequiredViewAsType(source, R.id.ll_has_rank, "field 'll_has_rank'", ViewGroup.class);
    target.tv_no_score_list = Utils.findRequiredViewAsType(source, R.id.tv_no_score_list, "field 'tv_no_score_list'", TextView.class);
    // This view has only a click handler and no field in the activity, so only the local reference
    // below keeps it.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as above: bound only to route clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ll_rank_me, "method 'onClick'");
    llRankMeView = view;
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
    AllLineMatchingPkActivity target = this.target;
    // Calling unbind a second time throws instead of failing on the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state check above sees the cleared state even if a later
    // step throws.
    this.target = null;

    // After this block the activity's fields are null, so code in the activity that runs after
    // unbind must not use them.
    target.tvStart = null;
    target.tvWaiting = null;
    target.tvWaitingCancel = null;
    target.recycle = null;
    target.tvCountMe = null;
    target.ivIconMe = null;
    target.tvNameMe = null;
    target.ivLevelMe = null;
    target.tv_ring_me = null;
    target.ivRotate1 = null;
    target.ivRotate2 = null;
    target.rlLevelUp = null;
    target.ivUpDown = null;
    target.tv_time_me = null;
    target.tvUpRightBottom = null;
    target.ivLevel2Anmi = null;
    target.ivHelp = null;
    target.tv_has_rank2 = null;
    target.tv_time_best = null;
    target.tv_cteate_time = null;
    target.tv_no_score = null;
    target.ll_has_rank = null;
    target.tv_no_score_list = null;

    // Removing the listeners stops these views from keeping a listener that refers to the
    // activity.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvWaitingCancelView.setOnClickListener(null);
    tvWaitingCancelView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    llRankMeView.setOnClickListener(null);
    llRankMeView = null;
  }
}
