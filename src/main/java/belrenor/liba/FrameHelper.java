/*
 * Abstract base for a screen controller bound to an Activity: the constructors cache the activity,
 * its Resources and a LayoutInflater, then call the subclass hooks initViews, initData, bindEvents
 * and setupWindow in that order. postRefresh hands refresh to the UI thread through FrameRunnable.
 * hideBars and showBars change system bar visibility on rootView; below KitKat, hiding is kept up
 * by a Timer whose HideBarTimerTask posts HideBarRunnable every 3000 ms, and showBars stops it.
 */
package belrenor.liba;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Timer;

public abstract class FrameHelper
{
    /**
     * Leaves rootView null, so initViews or a later step must set it before hideBars, showBars or
     * the hide timer use it; the hooks run inside this constructor, before subclass field
     * initializers.
     */
    public FrameHelper(Activity activity)
    {
        this.activity = activity;
        this.resources = activity.getResources();
        this.inflater = LayoutInflater.from(activity);
        initViews();
        initData();
        bindEvents();
        setupWindow();
    }

    public FrameHelper(Activity activity, ViewGroup rootView)
    {
        this.activity = activity;
        this.resources = activity.getResources();
        this.inflater = LayoutInflater.from(activity);
        this.rootView = rootView;
        initViews();
        initData();
        bindEvents();
        setupWindow();
    }

    /**
     * Activity
     */
    public final Activity activity;
    /**
     * Resources
     */
    public final Resources resources;
    /**
     * 根窗体
     */
    public ViewGroup rootView;
    /**
     * Non-null only while the pre-KitKat auto-hide timer is running.
     */
    private Timer hideBarTimer;
    /**
     * 隐藏系统任务条定时器
     */
    private HideBarTimerTask hideBarTask;
    /**
     * LayoutInflater
     */
    protected final LayoutInflater inflater;

    public abstract void attachService(Service service);

    public abstract void bindEvents();

    public abstract void initData();

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 刷新
     */
    public abstract void refresh();

    /**
     * 释放窗体
     */
    public abstract void release();

    /**
     * 视窗初始设定
     */
    public abstract void setupWindow();

    /**
     * 返回View.
     */
    public final ViewGroup getRootView()
    {
        return this.rootView;
    }

	/**
	 * 在UI线程中刷新
	 */
	public final void postRefresh() {
		this.activity.runOnUiThread(new FrameRunnable(this));
	}

	/**
	 * 隐藏系统任务条
	 */
	public final void hideBars() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else {
			// Cancels any previous timer so repeated calls don't stack several hiding loops.
			if (this.hideBarTimer != null) {
				this.hideBarTimer.cancel();
			}
			this.hideBarTimer = new Timer();
			this.hideBarTask = new HideBarTimerTask(this);
			// Runs at once and then every 3000 ms, because without immersive mode the hidden bars
			// come back on user interaction.
			this.hideBarTimer.schedule(this.hideBarTask, 0L, 3000L);
		}
	}

    /**
     * 停止自动隐藏并显示系统任务条
     */
    public final void showBars()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            if (this.hideBarTask != null)
            {
                this.hideBarTask.cancel();
                this.hideBarTask = null;
            }
            if (this.hideBarTimer != null)
            {
                this.hideBarTimer.purge();
                this.hideBarTimer.cancel();
                this.hideBarTimer = null;
            }
            Log.e("FrameHelper", "StopAutoHideBar");
            int sdkVersion = Build.VERSION.SDK_INT;
        }
        // Runs on every API level and clears all flags, including the immersive ones set by
        // hideBars.
        this.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
