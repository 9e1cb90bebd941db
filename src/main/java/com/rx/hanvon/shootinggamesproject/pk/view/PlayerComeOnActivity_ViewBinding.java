/*
 * At construction it first wires the two clickable views: each is looked up, cast to TextView,
 * stored and given a debouncing listener. It then fills fourteen more activity fields with lookups
 * that get no listener. Each lookup throws IllegalStateException with its quoted description if
 * the id is missing or the view is of another type. unbind nulls all sixteen fields and removes
 * both listeners, and it can run only once.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds PlayerComeOnActivity's views in activity_pk_player_comeon and routes taps on confirm
 * and tv_finish to its onClick(View).
 */
public class PlayerComeOnActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind nulls it and treats null as already cleared.
   */
  private PlayerComeOnActivity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View tvConfirmView;
  private View tvFinishView;

  @UiThread
  public PlayerComeOnActivity_ViewBinding(PlayerComeOnActivity target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerComeOnActivity_ViewBinding(final PlayerComeOnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener drops taps until a re-enable posted to the main thread runs, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // confirm and tv_finish share onClick, which tells them apart by the passed view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Only layouts 3 to 5 are looked up; no layout_1 or layout_2 field is bound here.
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", RelativeLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout4'", RelativeLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'layout5'", RelativeLayout.class);
    // findRequiredViewAsType finds and casts in one call and attaches no listener.
    target.iv_select1 = Utils.findRequiredViewAsType(source, R.id.iv_select1, "field 'iv_select1'", ImageView.class);
    target.iv_select2 = Utils.findRequiredViewAsType(source, R.id.iv_select2, "field 'iv_select2'", ImageView.class);
    target.iv_select3 = Utils.findRequiredViewAsType(source, R.id.iv_select3, "field 'iv_select3'", ImageView.class);
    target.iv_select4 = Utils.findRequiredViewAsType(source, R.id.iv_select4, "field 'iv_select4'", ImageView.class);
    target.iv_select5 = Utils.findRequiredViewAsType(source, R.id.iv_select5, "field 'iv_select5'", ImageView.class);
    target.man1Tv2 = Utils.findRequiredViewAsType(source, R.id.man1_tv2, "field 'man1Tv2'", TextView.class);
    target.man2Tv2 = Utils.findRequiredViewAsType(source, R.id.man2_tv2, "field 'man2Tv2'", TextView.class);
    target.man3Tv2 = Utils.findRequiredViewAsType(source, R.id.man3_tv2, "field 'man3Tv2'", TextView.class);
    target.man4Tv2 = Utils.findRequiredViewAsType(source, R.id.man4_tv2, "field 'man4Tv2'", TextView.class);
    target.man5Tv2 = Utils.findRequiredViewAsType(source, R.id.man5_tv2, "field 'man5Tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied before target is nulled so the fields can still be cleared.
    PlayerComeOnActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvFinish = null;
    target.tvName = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.iv_select1 = null;
    target.iv_select2 = null;
    target.iv_select3 = null;
    target.iv_select4 = null;
    target.iv_select5 = null;
    target.man1Tv2 = null;
    target.man2Tv2 = null;
    target.man3Tv2 = null;
    target.man4Tv2 = null;
    target.man5Tv2 = null;

    // Removing the listener drops each view's reference to the activity, which the anonymous
    // listener class holds.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
