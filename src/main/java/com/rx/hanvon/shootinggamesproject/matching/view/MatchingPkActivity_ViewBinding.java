/*
 * Connects MatchingPkActivity's fields to views in its layout and sends clicks to its onClick. The
 * constructor finds each view by id, casts it to the field's type and stores it on the activity.
 * Eight views get a debounced listener that calls target.onClick(v), so that method must tell them
 * apart by view id. Those eight views are also kept here so unbind can detach their listeners;
 * unbind then clears the activity's fields and may run only once.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xu_mvp_library.utils.ImageViewRoundOval;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.myview.RectImageView;

public class MatchingPkActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that is how a second unbind call is detected.
   */
  private MatchingPkActivity target;

  /**
   * These eight views are held only so unbind can remove their click listeners; tvFinishView and
   * llRingHistoryView have no matching field on the activity.
   */
  private View tvHelpView;
  private View ivOpponentView;
  private View ivDelView;
  private View tvRefershView;
  private View tvStartView;
  private View tvWaitingCancelView;
  private View tvFinishView;
  private View llRingHistoryView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public MatchingPkActivity_ViewBinding(MatchingPkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchingPkActivity_ViewBinding(final MatchingPkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // processed the first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this class.
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", RectImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_opponent, "field 'ivOpponent' and method 'onClick'");
    target.ivOpponent = Utils.castView(view, R.id.iv_opponent, "field 'ivOpponent'", ImageViewRoundOval.class);
    ivOpponentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOpponent = Utils.findRequiredViewAsType(source, R.id.tv_opponent, "field 'tvOpponent'", TextView.class);
    target.tvCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_copy_link, "field 'tvCopyLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refersh, "field 'tvRefersh' and method 'onClick'");
    target.tvRefersh = Utils.castView(view, R.id.tv_refersh, "field 'tvRefersh'", TextView.class);
    tvRefershView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_waiting_cancel, "field 'tvWaitingCancel' and method 'onClick'");
    // Cast to ImageView despite the tv prefix, so the layout must provide an ImageView or subclass
    // under tv_waiting_cancel, or castView throws.
    target.tvWaitingCancel = Utils.castView(view, R.id.tv_waiting_cancel, "field 'tvWaitingCancel'", ImageView.class);
    tvWaitingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only bindings: these two views are never stored on the activity, only here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring_history, "method 'onClick'");
    llRingHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MatchingPkActivity target = this.target;
    // A second unbind throws here instead of failing on the views already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the activity no longer holds these views after
    // unbind.
    target.tvHelp = null;
    target.tvMe = null;
    target.ivMe = null;
    target.ivOpponent = null;
    target.ivDel = null;
    target.tvOpponent = null;
    target.tvCopyLink = null;
    target.tvRefersh = null;
    target.tvStart = null;
    target.tvWaiting = null;
    target.tvWaitingCancel = null;

    // Removing each listener drops its reference to target, so these views no longer keep the
    // activity reachable.
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    ivOpponentView.setOnClickListener(null);
    ivOpponentView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    tvRefershView.setOnClickListener(null);
    tvRefershView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvWaitingCancelView.setOnClickListener(null);
    tvWaitingCancelView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    llRingHistoryView.setOnClickListener(null);
    llRingHistoryView = null;
  }
}
