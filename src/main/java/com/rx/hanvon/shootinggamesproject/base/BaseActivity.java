package com.rx.hanvon.shootinggamesproject.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.xu_mvp_library.base.BaseModel;
import com.example.xu_mvp_library.base.BasePresenter;
import com.example.xu_mvp_library.base.BaseView;
import com.example.xu_mvp_library.base.PermissionListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP screens. onCreate sets the layout from getLayoutId, binds the ButterKnife views,
 * creates the presenter P and the model M named by the subclass's type arguments, joins them to
 * the screen (when it is a BaseView) and then calls initView. onDestroy drops the presenter's
 * requests, closes the loading dialog, unbinds the views and leaves EventBus.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {

    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Log tag: the screen's class name (subclasses may declare their own).
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected P mPresenter;
    protected M mModel;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.setVM(mModel, this);
        }
        initView(savedInstanceState);
    }

    /**
     * The screen's layout resource.
     */
    public abstract int getLayoutId();

    /**
     * Runs once in onCreate after the layout is set, its views are bound and mPresenter is ready.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * A new instance of the class given as the index-th type argument to BaseActivity, or null
     * when the subclass gives none (a screen without presenter).
     */
    @SuppressWarnings("unchecked")
    private <T> T newTypeArgument(int index) {
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseActivity.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (!(argument instanceof Class)) {
                    return null;
                }
                try {
                    return (T) ((Class<?>) argument).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create " + argument, e);
                }
            }
        }
        return null;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the given screen.
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * Shows the loading dialog with the given text; any thread.
     */
    public void showLoadingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ProgressDialog(BaseActivity.this);
                    mLoadingDialog.setCanceledOnTouchOutside(false);
                }
                mLoadingDialog.setMessage(msg);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    /**
     * Closes the loading dialog if it is shown; any thread.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for the permissions not yet granted. The listener gets onGranted when all are granted
     * (at once if nothing had to be asked), else onDenied with the refused ones.
     */
    public void requestRunPermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (permissionList.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || mPermissionListener == null) {
            return;
        }
        List<String> deniedPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permissions[i]);
            }
        }
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        if (deniedPermissionList.isEmpty() && permissions.length > 0) {
            listener.onGranted();
        } else {
            listener.onDenied(deniedPermissionList);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
