/*
 * Wires the views of the SingleTargetTestActivity layout into the activity's fields, and clears
 * those fields again. The one-argument constructor searches the activity's window decor view and
 * hands off to the two-argument constructor. That constructor resolves each id with
 * Utils.findRequiredViewAsType and assigns the result to the matching field. unbind later sets the
 * same fields to null. The binding keeps its target until unbind runs, so each instance can be
 * unbound only once.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class SingleTargetTestActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SingleTargetTestActivity target;

  @UiThread
  public SingleTargetTestActivity_ViewBinding(SingleTargetTestActivity target) {
    // Using the decor view as the root lets the lookup reach every view in the window, not only
    // those under one container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleTargetTestActivity_ViewBinding(SingleTargetTestActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class raises an exception whose
    // message carries the quoted field name, so the constructor never leaves a field silently
    // null.
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvWidthHeight = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'tvWidthHeight'", TextView.class);
    target.tvBeforeXy = Utils.findRequiredViewAsType(source, R.id.tv_before_xy, "field 'tvBeforeXy'", TextView.class);
    target.tvNowXy = Utils.findRequiredViewAsType(source, R.id.tv_now_xy, "field 'tvNowXy'", TextView.class);
    target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'tvLeftTop'", TextView.class);
    target.tvRingSum = Utils.findRequiredViewAsType(source, R.id.tv_ring_sum, "field 'tvRingSum'", TextView.class);
    target.tvRingTime = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tvRingTime'", TextView.class);
    target.llRingHistory = Utils.findRequiredViewAsType(source, R.id.ll_ring_history, "field 'llRingHistory'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
    target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
    // The field name and the id name differ here (ivRotate versus rotate_iv), so renaming either
    // one means editing this line by hand.
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.rotate_iv, "field 'ivRotate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleTargetTestActivity target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not held after
    // the layout is gone.
    target.fragmentLayout = null;
    target.ivFinish = null;
    target.tvNumOne = null;
    target.recycle = null;
    target.tvWidthHeight = null;
    target.tvBeforeXy = null;
    target.tvNowXy = null;
    target.tvLeftTop = null;
    target.tvRingSum = null;
    target.tvRingTime = null;
    target.llRingHistory = null;
    target.rl = null;
    target.ivShootHitEye = null;
    target.ivShootGunGod = null;
    target.ivRotate = null;
  }
}
