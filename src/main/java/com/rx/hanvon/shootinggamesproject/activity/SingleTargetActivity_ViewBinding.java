/*
 * Links SingleTargetActivity's view fields to its layout. The constructor looks up each id under a
 * root view and assigns the view it finds, and unbind later sets those same fields back to null.
 * The one-argument form uses the window's decor view as the root, so the content view must already
 * be set. Each binding can be unbound once.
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

public class SingleTargetActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, which is how a second
     * call is detected.
     */
    private SingleTargetActivity target;

    @UiThread
    public SingleTargetActivity_ViewBinding(SingleTargetActivity target) {
        // The decor view holds the whole window, so an id anywhere in the content view is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleTargetActivity_ViewBinding(SingleTargetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing under source or the view has another
        // class; the quoted field name goes into that error message.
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
    }

    /**
     * Subclasses that add their own bindings must call this so these fields are cleared too.
     */
    @Override
    @CallSuper
    public void unbind() {
        SingleTargetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above rejects any later call.
        this.target = null;

        // After this the activity holds no reference to any of these views.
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
    }
}
