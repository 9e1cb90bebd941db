package com.example.xu_mvp_library.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of an MVP contract, joined to its model and view by setVM. Requests add their
 * subscriptions to mRxManager; onDestroy unsubscribes them all.
 */
public abstract class BasePresenter<M, V> {

    protected M mModel;
    protected V mView;
    protected CompositeSubscription mRxManager = new CompositeSubscription();

    /**
     * Joins the model and the view, then calls onStart.
     */
    public void setVM(M model, V view) {
        this.mModel = model;
        this.mView = view;
        this.onStart();
    }

    /**
     * Called once the model and the view are set.
     */
    public abstract void onStart();

    /**
     * Drops the pending requests; called when the view goes away.
     */
    public void onDestroy() {
        mRxManager.unsubscribe();
    }
}
