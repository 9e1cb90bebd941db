package com.rx.hanvon.shootinggamesproject.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens without a presenter (local practice and single-device PK). onCreate sets
 * the layout from getLayoutId, binds the ButterKnife views and then calls initView; onDestroy
 * unbinds the views.
 */
public abstract class BaseLocalActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    /**
     * The screen's layout resource.
     */
    public abstract int getLayoutId();

    /**
     * Runs once in onCreate after the layout is set and its views are bound.
     */
    public abstract void initView(Bundle savedInstanceState);

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the given screen.
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
