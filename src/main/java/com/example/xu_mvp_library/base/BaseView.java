package com.example.xu_mvp_library.base;

import android.content.Context;

/**
 * The view side of an MVP contract; contracts add their own callbacks.
 */
public interface BaseView {
    Context getContext();
}
