/*
 * Splash screen that fades its layout from 30% to full opacity over two seconds, then calls
 * presenter.judge() when the fade ends to decide the next step.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.StatusBarUtil;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.main.presenter.StartPresenter;

public class StartActivity extends BaseActivity<StartPresenter> implements ICommonView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        hideToolbar();
        // A fresh copy of the layout is inflated and set as the content view, so the view being
        // animated is the one on screen.
        final View view = View.inflate(this, R.layout.activity_start, null);
        setContentView(view);
        startAlphaAnimation(view);
    }

    private void startAlphaAnimation(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(2000);
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.judge();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Makes the window transparent behind the status bar for the full-screen splash.
        StatusBarUtil.setTransparentWindow(this);
    }

}
