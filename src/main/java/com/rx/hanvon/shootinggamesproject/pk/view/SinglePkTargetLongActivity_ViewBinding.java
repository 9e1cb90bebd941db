/*
 * Binds sixteen views of SinglePkTargetLongActivity to its fields. It looks up the same ids, with
 * the same types and field names, as the SinglePkTargetActivity binding. The constructors fill the
 * fields from a root view, and unbind clears them once. Each id is looked up as required, so if
 * one is absent from the layout or has another type, binding stops with an error.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class SinglePkTargetLongActivity_ViewBinding implements Unbinder {
  /**
   * Refers to the activity until unbind runs, and is null afterwards.
   */
  private SinglePkTargetLongActivity target;

  @UiThread
  public SinglePkTargetLongActivity_ViewBinding(SinglePkTargetLongActivity target) {
    // The decor view is used as the root, so this constructor only works after the activity's
    // layout has been inflated into its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePkTargetLongActivity_ViewBinding(SinglePkTargetLongActivity target, View source) {
    this.target = target;

    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    // The iv_finish ImageView goes into the field named tvFinish, whose type must be compatible
    // with ImageView.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'tvFinish'", ImageView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
    target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
    target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tvPlayerName'", TextView.class);
    target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
    target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
    target.recycleLeftBottom = Utils.findRequiredViewAsType(source, R.id.recycle_left_bottom, "field 'recycleLeftBottom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePkTargetLongActivity target = this.target;
    // Guards against unbinding twice: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the bound views.
    target.fragmentLayout = null;
    target.tvFinish = null;
    target.tvNumOne = null;
    target.recycle = null;
    target.tvWidthHeight = null;
    target.tvBeforeXy = null;
    target.tvNowXy = null;
    target.tvLeftTop = null;
    target.tvRingSum = null;
    target.rl = null;
    target.tvCountDown = null;
    target.tvRingTime = null;
    target.tvPlayerName = null;
    target.ivShootHitEye = null;
    target.ivShootGunGod = null;
    target.recycleLeftBottom = null;
  }
}
