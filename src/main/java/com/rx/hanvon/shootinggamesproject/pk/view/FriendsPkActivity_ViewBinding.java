/*
 * Connects a FriendsPkActivity to its layout. Each required view is looked up by id, and the typed
 * ones are stored in the activity's fields. Clicks on seven views all go to the activity's single
 * onClick(View). The clickable views are also kept here, so that unbind can detach their listeners
 * and clear the activity's fields. A binding is used once: unbinding it a second time throws.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rx.hanvon.shootinggamesproject.R;

public class FriendsPkActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already released.
     */
    private FriendsPkActivity target;

    /**
     * Clickable views are held here apart from the activity's fields, because tv_finish and
     * ll_ring_history have no field on the activity yet their listeners still need removing.
     */
    private View helpView;
    private View opponentView;
    private View delView;

    private View refreshView;
    private View startView;
    private View finishView;

    private View ringHistoryView;

    @UiThread
    public FriendsPkActivity_ViewBinding(FriendsPkActivity target) {
        // Uses the window's decor view as the lookup root, so any id in the activity's window can
        // be found; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsPkActivity_ViewBinding(final FriendsPkActivity target, View source) {
        this.target = target;

        View view;


        // findRequiredView throws with this description when the id is absent, so the layout and
        // these ids must stay in step.
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
        target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
        helpView = view;
        // The debounced listener drops a rapid second tap. Every handler here calls the same
        // target.onClick, which must tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });


        // Display-only views, bound as fields with no click listener.
        target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
        target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_opponent, "field 'ivOpponent' and method 'onClick'");
        target.ivOpponent = Utils.castView(view, R.id.iv_opponent, "field 'ivOpponent'", ImageView.class);
        opponentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
        target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.tvOpponent = Utils.findRequiredViewAsType(source, R.id.tv_opponent, "field 'tvOpponent'", TextView.class);
        target.tvCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_copy_link, "field 'tvCopyLink'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_refersh, "field 'tvRefersh' and method 'onClick'");
        target.tvRefersh = Utils.castView(view, R.id.tv_refersh, "field 'tvRefersh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });



        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Bound only for its click; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });




        // Also click-only, like tv_finish; its view is kept solely so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_ring_history, "method 'onClick'");
        ringHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsPkActivity target = this.target;
        // Guards against a second unbind, which would otherwise work on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding holds no reference to the activity from here on.
        this.target = null;

        // Clears each field this binding set, so the activity no longer holds these views after
        // unbinding.
        target.tvHelp = null;
        target.tvMe = null;
        target.ivMe = null;
        target.ivOpponent = null;
        target.ivDel = null;

        target.tvOpponent = null;
        target.tvCopyLink = null;
        target.tvRefersh = null;
        target.tvStart = null;



        // Each listener is removed before its reference is dropped, so these views no longer call
        // back into the released activity.
        helpView.setOnClickListener(null);
        helpView = null;
        opponentView.setOnClickListener(null);
        opponentView = null;
        delView.setOnClickListener(null);
        delView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        startView.setOnClickListener(null);
        startView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        ringHistoryView.setOnClickListener(null);
        ringHistoryView = null;
    }
}
