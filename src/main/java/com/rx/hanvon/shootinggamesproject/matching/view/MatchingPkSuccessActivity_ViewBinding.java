/*
 * Binds the four MatchingPkSuccessActivity views showing the two players' names and avatars. Each
 * view is looked up by id in a source view, the decor view by default, and assigned straight to
 * the activity's fields. No click listeners are attached. unbind nulls the fields and may run only
 * once; a second call throws.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class MatchingPkSuccessActivity_ViewBinding implements Unbinder {
  private MatchingPkSuccessActivity target;

  @UiThread
  public MatchingPkSuccessActivity_ViewBinding(MatchingPkSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingPkSuccessActivity_ViewBinding(MatchingPkSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.ivOpponent = Utils.findRequiredViewAsType(source, R.id.iv_opponent, "field 'ivOpponent'", ImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
    target.tvOpponent = Utils.findRequiredViewAsType(source, R.id.tv_opponent, "field 'tvOpponent'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingPkSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail with the exception above.
    this.target = null;

    target.ivOpponent = null;
    target.tvMe = null;
    target.tvOpponent = null;
    target.ivMe = null;
  }
}
