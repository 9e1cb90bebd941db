/*
 * At construction it fills eighteen activity fields by lookup and cast, with no listeners. It then
 * wires tv_finish alone with a debouncing listener that calls onClick, and keeps that view for
 * unbind. A missing id or a wrong view type throws IllegalStateException with the quoted
 * description. unbind nulls the eighteen fields and removes the one listener; a second call
 * throws.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Binds SinglePkFinishAllActivity's views in activity_pk_finish_all: the ranking list, the
 * restart button, the projection and the five podium slots. tv_finish is bound for the click only.
 */
public class SinglePkFinishAllActivity_ViewBinding implements Unbinder {
  private SinglePkFinishAllActivity target;

  /**
   * The only view kept here, since tv_finish is the only one with a listener.
   */
  private View tvFinishView;

  @UiThread
  public SinglePkFinishAllActivity_ViewBinding(SinglePkFinishAllActivity target) {
    // Looks up from the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePkFinishAllActivity_ViewBinding(final SinglePkFinishAllActivity target, View source) {
    this.target = target;

    // Used only for the tv_finish lookup below.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // ivRestart and ivProjection get no listener from this binding.
    target.ivRestart = Utils.findRequiredViewAsType(source, R.id.iv_restart, "field 'ivRestart'", ImageView.class);
    target.ivProjection = Utils.findRequiredViewAsType(source, R.id.iv_projection, "field 'ivProjection'", ImageView.class);
    // Podium slots are bound as triples of layout, avatar and label for positions 1 to 5.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.iv_user1, "field 'ivUser1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    target.ivUser3 = Utils.findRequiredViewAsType(source, R.id.iv_user3, "field 'ivUser3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'layout4'", LinearLayout.class);
    target.ivUser4 = Utils.findRequiredViewAsType(source, R.id.iv_user4, "field 'ivUser4'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'layout5'", LinearLayout.class);
    target.ivUser5 = Utils.findRequiredViewAsType(source, R.id.iv_user5, "field 'ivUser5'", ImageView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    // Looked up without a cast, as no field stores it.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    // The debouncing listener ignores taps until a re-enable posted to the main thread runs, so a
    // fast double tap reaches onClick only once.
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
    // Kept in a local so the fields can still be cleared after target is nulled.
    SinglePkFinishAllActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the activity holds no views from this layout through these fields.
    target.recyclerView = null;
    target.ivRestart = null;
    target.ivProjection = null;
    target.layout1 = null;
    target.ivUser1 = null;
    target.tv1 = null;
    target.layout2 = null;
    target.ivUser2 = null;
    target.tv2 = null;
    target.layout3 = null;
    target.ivUser3 = null;
    target.tv3 = null;
    target.layout4 = null;
    target.ivUser4 = null;
    target.tv4 = null;
    target.layout5 = null;
    target.ivUser5 = null;
    target.tv5 = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener class holds.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
