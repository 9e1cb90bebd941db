/*
 * Fills a SingleTargetTest2Activity's view fields by looking up each resource id under a root
 * view, and resets those fields to null in unbind(). Every lookup is required, so the root must
 * already contain the full layout. ButterKnife's Utils.findRequiredViewAsType throws, naming the
 * field, when an id is absent or its view is not the declared class. unbind() works once per
 * binding.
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

public class SingleTargetTest2Activity_ViewBinding implements Unbinder {
    /**
     * Set until unbind() and null afterwards, which makes a second unbind() throw.
     */
    private SingleTargetTest2Activity target;

    /**
     * Resolves views from the window's decor view, so the layout must be set first.
     */
    public SingleTargetTest2Activity_ViewBinding(SingleTargetTest2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields go straight onto the activity, which must therefore declare them non-private. The
     * root passed in must carry every id used below.
     */
    public SingleTargetTest2Activity_ViewBinding(SingleTargetTest2Activity target, View source) {
        this.target = target;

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
        // The six ivRotate fields map in order to the ids rotate_iv through rotate_iv6. The first
        // field, ivRotate, takes the unnumbered id, so ivRotate2 pairs with rotate_iv2, and so on.
        target.ivRotate = Utils.findRequiredViewAsType(source, R.id.rotate_iv, "field 'ivRotate'", ImageView.class);
        target.ivRotate2 = Utils.findRequiredViewAsType(source, R.id.rotate_iv2, "field 'ivRotate2'", ImageView.class);
        target.ivRotate3 = Utils.findRequiredViewAsType(source, R.id.rotate_iv3, "field 'ivRotate3'", ImageView.class);
        target.ivRotate4 = Utils.findRequiredViewAsType(source, R.id.rotate_iv4, "field 'ivRotate4'", ImageView.class);
        target.ivRotate5 = Utils.findRequiredViewAsType(source, R.id.rotate_iv5, "field 'ivRotate5'", ImageView.class);
        target.ivRotate6 = Utils.findRequiredViewAsType(source, R.id.rotate_iv6, "field 'ivRotate6'", ImageView.class);
    }

    /**
     * Drops the activity's references to its views; the guard below allows this call only once.
     */
    @Override
    public void unbind() {
        SingleTargetTest2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this before the fields ensures the guard catches any later call.
        this.target = null;

        // Same fields as the constructor, in the same order; keep both lists matched when adding
        // or removing a view.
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
        target.ivRotate2 = null;
        target.ivRotate3 = null;
        target.ivRotate4 = null;
        target.ivRotate5 = null;
        target.ivRotate6 = null;
    }
}
