/*
 * Connects MainActivity to its layout by assigning thirteen view fields, eight of which also get
 * click listeners that all call MainActivity.onClick. Each clickable view is looked up once and
 * reused for both the field and the listener. The single-argument constructor searches the
 * window's decor view. unbind nulls every field and removes every listener, and it may run only
 * once.
 */
package com.rx.hanvon.shootinggamesproject.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these eight fields keeps a clickable view so unbind can remove its listener; all are
   * set in the constructor and stay non-null until unbind.
   */
  private View viewLlMy;

  private View viewIvHelp;

  private View viewIvAddBle;

  private View viewIvRightButton1;

  private View viewTvRefersh;

  private View viewTvDeviceUpdate;

  private View viewIvRightButton2;

  private View viewIvRightButton3;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has a different type, naming the
    // field in the message.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // One lookup serves both the field and the click method; castView throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_my, "field 'llMy' and method 'onClick'");
    target.llMy = Utils.castView(view, R.id.ll_my, "field 'llMy'", LinearLayout.class);
    viewLlMy = view;
    // The debouncing listener ignores repeated taps until the first has been handled, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; the activity handles taps inside this list itself.
    target.recycleBle = Utils.findRequiredViewAsType(source, R.id.recycle_ble, "field 'recycleBle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    // Cast to TextView, so the layout element with this id must be a TextView.
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", TextView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_ble, "field 'ivAddBle' and method 'onClick'");
    target.ivAddBle = Utils.castView(view, R.id.iv_add_ble, "field 'ivAddBle'", ImageView.class);
    viewIvAddBle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second list is also bound without a listener.
    target.recycleFunction = Utils.findRequiredViewAsType(source, R.id.recycle_function, "field 'recycleFunction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_refersh, "field 'tvRefersh' and method 'onClick'");
    target.tvRefersh = Utils.castView(view, R.id.tv_refersh, "field 'tvRefersh'", TextView.class);
    viewTvRefersh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_update, "field 'tvDeviceUpdate' and method 'onClick'");
    target.tvDeviceUpdate = Utils.castView(view, R.id.tv_device_update, "field 'tvDeviceUpdate'", TextView.class);
    viewTvDeviceUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three right-side buttons share the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_right_button1, "field 'iv_right_button1' and method 'onClick'");
    target.iv_right_button1 = Utils.castView(view, R.id.iv_right_button1, "field 'iv_right_button1'", ImageView.class);
    viewIvRightButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_button2, "field 'iv_right_button2' and method 'onClick'");
    target.iv_right_button2 = Utils.castView(view, R.id.iv_right_button2, "field 'iv_right_button2'", ImageView.class);
    viewIvRightButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_button3, "field 'iv_right_button3' and method 'onClick'");
    target.iv_right_button3 = Utils.castView(view, R.id.iv_right_button3, "field 'iv_right_button3'", ImageView.class);
    viewIvRightButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only: this image gets no click listener and no stored view field.
    target.iv_invite_inform = Utils.findRequiredViewAsType(source, R.id.iv_invite_inform, "field 'iv_invite_inform'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from holding views after the layout is gone.
    target.circleImageView = null;
    target.tvUserName = null;
    target.llMy = null;
    target.recycleBle = null;
    target.ivHelp = null;
    target.ivAddBle = null;
    target.recycleFunction = null;
    target.tvRefersh = null;
    target.tvDeviceUpdate = null;
    target.iv_right_button1 = null;
    target.iv_right_button2 = null;
    target.iv_right_button3 = null;
    target.iv_invite_inform = null;


    // Removing each listener drops the reference from the view back to the activity through the
    // anonymous listener.
    viewLlMy.setOnClickListener(null);
    viewLlMy = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewIvAddBle.setOnClickListener(null);
    viewIvAddBle = null;
    viewTvRefersh.setOnClickListener(null);
    viewTvRefersh = null;
    viewTvDeviceUpdate.setOnClickListener(null);
    viewTvDeviceUpdate = null;
    viewIvRightButton1.setOnClickListener(null);
    viewIvRightButton1 = null;
    viewIvRightButton2.setOnClickListener(null);
    viewIvRightButton2 = null;
    viewIvRightButton3.setOnClickListener(null);
    viewIvRightButton3 = null;
  }
}
