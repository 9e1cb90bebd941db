/*
 * Assigns the views of a SingleTargetTest3Activity layout to fields on the activity by id and
 * clears them in unbind(). The binding is a one-shot Unbinder: build it after the content view
 * exists, keep it while the views are in use, and call unbind() once at teardown. Every lookup is
 * required, so a missing id or a view of another class throws from Utils.findRequiredViewAsType,
 * with the field name in the message.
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

public class SingleTargetTest3Activity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind().
     */
    private SingleTargetTest3Activity target;

    /**
     * The root for lookups is the window's decor view, so setContentView must have run.
     */
    public SingleTargetTest3Activity_ViewBinding(SingleTargetTest3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The given root must contain every id below, and each target field must be non-private
     * because it is written directly.
     */
    public SingleTargetTest3Activity_ViewBinding(SingleTargetTest3Activity target, View source) {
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
        // Eight ivRotate fields map to rotate_iv, then rotate_iv2 up to rotate_iv8. The unnumbered
        // field takes the unnumbered id, so ivRotate7 reads rotate_iv7.
        target.ivRotate = Utils.findRequiredViewAsType(source, R.id.rotate_iv, "field 'ivRotate'", ImageView.class);
        target.ivRotate2 = Utils.findRequiredViewAsType(source, R.id.rotate_iv2, "field 'ivRotate2'", ImageView.class);
        target.ivRotate3 = Utils.findRequiredViewAsType(source, R.id.rotate_iv3, "field 'ivRotate3'", ImageView.class);
        target.ivRotate4 = Utils.findRequiredViewAsType(source, R.id.rotate_iv4, "field 'ivRotate4'", ImageView.class);
        target.ivRotate5 = Utils.findRequiredViewAsType(source, R.id.rotate_iv5, "field 'ivRotate5'", ImageView.class);
        target.ivRotate6 = Utils.findRequiredViewAsType(source, R.id.rotate_iv6, "field 'ivRotate6'", ImageView.class);
        target.ivRotate7 = Utils.findRequiredViewAsType(source, R.id.rotate_iv7, "field 'ivRotate7'", ImageView.class);
        target.ivRotate8 = Utils.findRequiredViewAsType(source, R.id.rotate_iv8, "field 'ivRotate8'", ImageView.class);
    }

    /**
     * Clears each bound field so the activity drops its view references; a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        SingleTargetTest3Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Reset first so the null check above catches every later call.
        this.target = null;

        // Lists the same fields as the constructor in the same order, ending with ivRotate7 and
        // ivRotate8; update both places together.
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
        target.ivRotate7 = null;
        target.ivRotate8 = null;
    }
}
