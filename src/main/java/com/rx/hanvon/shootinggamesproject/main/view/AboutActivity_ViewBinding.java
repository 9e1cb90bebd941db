/*
 * Connects AboutActivity to its layout. It looks up tv_now_version into tvNowVersion and sends
 * taps on tv_finish and tv_soft_update to AboutActivity.onClick through debouncing listeners. The
 * single-argument constructor searches the window's decor view. unbind clears the field and both
 * listeners and may run only once.
 */
package com.rx.hanvon.shootinggamesproject.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View viewTvFinish;

  private View viewTvSoftUpdate;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing from the layout or has the wrong type, naming the field
    // in the message.
    target.tvNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_now_version, "field 'tvNowVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    viewTvFinish = view;
    // ButterKnife's debouncing listener ignores repeated taps until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_soft_update, "method 'onClick'");
    viewTvSoftUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNowVersion = null;

    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvSoftUpdate.setOnClickListener(null);
    viewTvSoftUpdate = null;
  }
}
