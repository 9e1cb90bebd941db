/*
 * Connects the views of the SingleTargetLongActivity layout to that activity's fields and later
 * releases them. The constructor looks up each view id under a root view, checks the view's type
 * and stores it in the matching activity field. unbind sets those same fields to null and drops
 * the binder's own reference. The binder can be unbound only once, and a second call throws.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class SingleTargetLongActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, and its guard relies on that null to detect
   * that the binder has already been used.
   */
  private SingleTargetLongActivity target;

  /**
   * Searches from the window's decor view. It must run after the activity has set its content
   * view, or every lookup below finds nothing and throws.
   */
  public SingleTargetLongActivity_ViewBinding(SingleTargetLongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view whose subtree holds all the ids below. Each lookup throws
   * IllegalStateException naming the field if the id is absent or the view is not of the requested
   * class. A layout that drops or retypes one of these views therefore fails here, during
   * construction, instead of on first use.
   */
  public SingleTargetLongActivity_ViewBinding(SingleTargetLongActivity target, View source) {
    this.target = target;

    // Fields are assigned directly from this class, so the activity must keep them non-private and
    // visible within this package.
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
    target.recycleLeftBottom = Utils.findRequiredViewAsType(source, R.id.recycle_left_bottom, "field 'recycleLeftBottom'", RecyclerView.class);
    target.ivShootHitEye = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye, "field 'ivShootHitEye'", ImageView.class);
    target.ivShootGunGod = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god, "field 'ivShootGunGod'", ImageView.class);
    target.ivShootGunGod2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_gun_god2, "field 'ivShootGunGod2'", ImageView.class);
    target.ivShootHitEye2 = Utils.findRequiredViewAsType(source, R.id.iv_shoot_hit_eye2, "field 'ivShootHitEye2'", ImageView.class);
    target.tvChangeSize = Utils.findRequiredViewAsType(source, R.id.tv_change_size, "field 'tvChangeSize'", TextView.class);
    target.ivGun = Utils.findRequiredViewAsType(source, R.id.iv_gun, "field 'ivGun'", ImageView.class);
    target.ivOverseasShootGood = Utils.findRequiredViewAsType(source, R.id.iv_overseas_shoot_good, "field 'ivOverseasShootGood'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the reference into a local so the activity's fields can still be cleared after
    // this.target is reset.
    SingleTargetLongActivity target = this.target;
    // A repeated unbind throws instead of doing nothing, which surfaces a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the view tree from staying reachable through the activity.
    // Any activity code that touches these fields after unbind sees null.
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
    target.recycleLeftBottom = null;
    target.ivShootHitEye = null;
    target.ivShootGunGod = null;
    target.ivShootGunGod2 = null;
    target.ivShootHitEye2 = null;
    target.tvChangeSize = null;
    target.ivGun = null;
    target.ivOverseasShootGood = null;
  }
}
