/*
 * Base screen for the app. onCreate creates the presenter from the subclass's type argument and
 * builds a vertical root with the data-bound toolbar above a frame that holds the subclass layout.
 * It then runs the subclass hooks and registers with EventBus. Subclasses supply getLayoutId and
 * initView and may override addEvents, setToolbarTitle and setStatusBar. presenter.onAttach runs
 * last, after every view exists. The presenter lives as long as the activity and receives
 * forwarded activity results, and an ExitEvent finishes every registered screen.
 */
package com.norvavel.commonframework.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.databinding.ActivityBaseToolbarBinding;
import com.norvavel.commonframework.databinding.ActivityBaseToolbarBindingImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 页面基类：标题栏 + 页面布局，按类型参数 P 创建 Presenter，并注册 EventBus。
 * 创建顺序：setStatusBar → 标题栏与布局 → initView → addEvents → presenter.onAttach。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener, ICommonView {

    /**
     * 应用在外部存储中的文件目录
     */
    public static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AnQuanBao";

    /**
     * Created and attached at the start of onCreate, before any subclass hook, so initView and
     * addEvents can already use it.
     */
    protected P presenter;
    private ActivityBaseToolbarBinding toolbarBinding;
    /**
     * Created lazily on the first showLoading call and reused after that.
     */
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 设置监听，需要时重写
     */
    protected void addEvents() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The presenter is attached before any view exists, so it must wait until onAttach before
        // touching widgets.
        presenter.attach(this, this);
        setStatusBar();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The toolbar is inflated against root only for its layout params, with attachToRoot
        // false, and added to root on the next line.
        toolbarBinding = new ActivityBaseToolbarBindingImpl(null, getLayoutInflater().inflate(R.layout.activity_base_toolbar, root, false));
        root.addView(toolbarBinding.getRoot());
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_base_container);
        getLayoutInflater().inflate(getLayoutId(), container, true);
        // Height 0 with weight 1 makes the content frame take all the height the toolbar leaves.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        ToolBarModel toolBarModel = new ToolBarModel();
        // The base method fills the defaults; an override should call super before changing
        // fields, as WebActivity does.
        setToolbarTitle(toolBarModel);
        toolbarBinding.setToolbar(toolBarModel);
        // Applies the model immediately, so the first frame already shows the configured toolbar
        // instead of waiting for the next binding pass.
        toolbarBinding.executePendingBindings();
        // Only the left area gets a listener; right-side toolbar items have no click handling
        // here.
        toolbarBinding.rlLeftToolBar.setOnClickListener(v -> finish());

        initView();
        addEvents();
        // EventBus throws on register for a class with no @Subscribe method; onExitEvent
        // guarantees that every subclass has one. Registering after the views are built means
        // events arrive only on a complete screen.
        EventBus.getDefault().register(this);
        presenter.onAttach();
    }

    /**
     * 由子类声明的类型参数创建 Presenter，如 BaseActivity<MainPresenter> 创建 MainPresenter
     */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Class<?> c = getClass();
        // Stops at the class that extends BaseActivity directly, skipping any intermediate
        // subclasses.
        while (c.getSuperclass() != BaseActivity.class) {
            c = c.getSuperclass();
        }
        // The direct subclass must extend BaseActivity with a type argument, or this cast fails.
        // Example: MainActivity extends BaseActivity<MainPresenter> yields MainPresenter, and
        // WebActivity yields BasePresenter.
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType) {
            // An argument such as SomePresenter<X> is reduced to its raw class so it can be
            // instantiated.
            type = ((ParameterizedType) type).getRawType();
        }
        try {
            // An accessible no-argument constructor is required. A type variable as the argument,
            // or a constructor that fails, ends in the RuntimeException, and the screen does not
            // open.
            return (P) ((Class<?>) type).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("无法创建 Presenter: " + type, e);
        }
    }

    /**
     * 标题栏默认样式：主题色背景、白色返回键与标题；子类重写后设置 centerText 等
     */
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        // Colors are resolved to color ints here because ToolBarModel stores color values, not
        // resource ids.
        toolBarModel.background = color(R.color.C_CE3113);
        toolBarModel.leftToolBarVisible = true;
        toolBarModel.leftImageRes = R.drawable.ic_back_white;
        toolBarModel.centerTextColor = color(R.color.C_FFFFFF);
    }

    protected void hideToolbar() {
        // With GONE, the weighted content frame takes the freed height.
        toolbarBinding.getRoot().setVisibility(View.GONE);
    }

    /**
     * 状态栏与标题栏同色，需要时重写
     */
    protected void setStatusBar() {
        // Called once in onCreate, before setContentView; an override replaces this color.
        getWindow().setStatusBarColor(color(R.color.C_CE3113));
    }

    @Override
    public void showLoading() {
        // Posting to the UI thread lets presenters call this from background callbacks.
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.DialogStyle);
                loadingDialog.setContentView(R.layout.dialog_loading);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            // Skips showing on a finishing activity and avoids showing a dialog that is already
            // visible.
            if (!isFinishing() && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(() -> {
            // The null check covers a dismiss that comes before any showLoading.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        MyToast.show(this, msg);
    }

    public int color(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public Context getContext() {
        return this;
    }

    /**
     * 启动页面时传入的参数，没有参数时为 null
     */
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /**
     * 页面控件点击，子类按需重写（标题栏返回键已单独处理）
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also reaches the presenter, so a subclass that overrides this must call
        // super to keep that forwarding.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出应用时结束页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        // Runs on the main thread whatever thread posted the event.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a screen being destroyed; the dialog is
        // dismissed so it is not left on the dead window.
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
