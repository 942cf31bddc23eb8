/*
 * Screen that shows frames from the group-teach monitor binder and drives it with play, stop,
 * previous, next and interval settings. attachService connects the binder's bitmap, rect and stop
 * listeners to the slot methods. release nulls the binder and closes any open settings dialog, so
 * the button handlers only work in between. Fullscreen state lives in the static monitoring field,
 * shared by all instances. enterFullscreen sets it, RestoreClickListener and exitFullscreen clear
 * it, and refresh reapplies it. In fullscreen, resetHideTimer shows the control bar and schedules
 * HideHandler to hide it again.
 */
package belrenor.ux.student.groupteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTMonitorJNIBinder;
import belrenor.util.StyleButton;
import belrenor.ux.student.form.ViewHolder;

public final class MonitorScreen extends FrameHelper{
    private LinearLayout monitorLayout;
    public StyleButton playButton,stopButton,fullscreenButton,restoreButton;
    private StyleButton preButton,nextButton,optionButton;
    private BitmapZoomView monitorPreview;
    private static int layoutVersion=1;
    /**
     * Emits true from enterFullscreen and false from RestoreClickListener.
     */
    public final Signal broadcastState=new Signal(Boolean.class);
    RelativeLayout controlBar;
    LinearLayout monitorLine;
    public SGTMonitorJNIBinder mSGTMonitorJNIBinder;
    private AlertDialog settingDialog;
    /**
     * Static, so the chosen interval and its dialog index outlast this screen and are shared by
     * every instance.
     */
    public static int switchInterval=5;
    public static int intervalIndex=0;
    public NetworkService service=null;
    public static boolean monitoring=false; //当前全屏状态
    private Handler hideHandler=new HideHandler(this); //自动隐藏控制栏
    
    public MonitorScreen(Activity parent){
        super(parent);
        // monitorLayout is assigned in initData, so it must already be set when super returns, or
        // addView throws NullPointerException.
        monitorPreview=new BitmapZoomView(this,parent,null);
        this.monitorLayout.addView(monitorPreview);
    }

    @Override
    public final void attachService(Service service)
    {
        this.service=(NetworkService)service;
        this.mSGTMonitorJNIBinder = this.service.getGroupTeachBinder().mSGTMonitorJNIBinder;
        // The strings match the slot methods below: frames go to slotUpdateFrame, full-frame rects
        // to slotFullFrameReady, and stops to slotStopBroadcast.
        this.mSGTMonitorJNIBinder.bitmapListener.a(this, "slotUpdateFrame");
        this.mSGTMonitorJNIBinder.rectListener.a(this, "slotFullFrameReady");
        this.mSGTMonitorJNIBinder.stopListener.a(this, "slotStopBroadcast");
    }

    @Override
    public final void bindEvents()
    {
        this.preButton.setOnClickListener(new PreClickListener(this));
        this.playButton.setOnClickListener(new PlayClickListener(this));
        this.stopButton.setOnClickListener(new StopClickListener(this));
        this.nextButton.setOnClickListener(new NextClickListener(this));
        this.optionButton.setOnClickListener(new OptionClickListener(this));
        this.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
        this.restoreButton.setOnClickListener(new RestoreClickListener(this));
        this.controlBar.setOnTouchListener(new ControlBarTouchListener(this));
    }

    @Override
    public final void initData()
    {
        this.monitorLayout=(LinearLayout)this.rootView.findViewById(R.id.layoutMonitor);
        this.controlBar = (RelativeLayout) this.rootView.findViewById(R.id.controlbar);
        this.monitorLine = (LinearLayout) this.rootView.findViewById(R.id.monitorlayoutLine);
        this.preButton = (StyleButton) this.rootView.findViewById(R.id.btnPre);
        this.playButton = (StyleButton) this.rootView.findViewById(R.id.btnPlay);
        this.stopButton = (StyleButton) this.rootView.findViewById(R.id.btnStop);
        this.nextButton = (StyleButton) this.rootView.findViewById(R.id.btnNext);
        this.optionButton = (StyleButton) this.rootView.findViewById(R.id.btnOption);
        this.fullscreenButton = (StyleButton) this.rootView.findViewById(R.id.btnFullscreen);
        this.restoreButton = (StyleButton) this.rootView.findViewById(R.id.btnRestore);
    }

    @Override
    public final void initViews()
    {
        this.rootView=(ViewGroup)this.inflater.inflate(R.layout.frm_groupteach_monitor, null);
    }

    @Override
    public final void refresh()
    {
        Log.d("belrenor", "FrmGroupTeachMonitorScreen, restoreUi()");
        // Cancels any pending hide before the bar is made visible, so an old timer cannot hide the
        // bar that was just restored.
        this.hideHandler.removeMessages(1);
        this.controlBar.setVisibility(View.VISIBLE);
        this.monitorLine.setVisibility(View.VISIBLE);
        // Play and Stop are never shown together; which one shows follows the binder's
        // isMonitoring.
        this.playButton.setVisibility(this.mSGTMonitorJNIBinder.isMonitoring ? View.GONE : View.VISIBLE);
        this.stopButton.setVisibility(this.mSGTMonitorJNIBinder.isMonitoring ? View.VISIBLE : View.GONE);
        if (monitoring) {
            this.enterFullscreen();
        } else {
            this.showBars();
        }
    }

    @Override
    public final void release()
    {
        this.mSGTMonitorJNIBinder.bitmapListener.a(this);
        this.mSGTMonitorJNIBinder.rectListener.a(this);
        this.mSGTMonitorJNIBinder.stopListener.a(this);
        // After this, handlers that read mSGTMonitorJNIBinder, such as PlayClickListener, would
        // throw NullPointerException.
        this.mSGTMonitorJNIBinder = null;
        this.service=null;
        // The settings dialog is closed because its OK button would call the binder that is now
        // null.
        if ((this.settingDialog != null) && (this.settingDialog.isShowing())) {
            this.settingDialog.dismiss();
        }
    }

    @Override
    public final void setupWindow()
    {
    }

    public final void slotBroadcastParam(){}
    
    /**
     * On a stop event the bars come back and any zoom on the preview is reset.
     */
    public final void slotStopBroadcast(){
        this.showBars();
        if (this.monitorPreview != null){
            this.monitorPreview.resetZoom();
        }
    }
    
    public final void slotFullFrameReady(Rect rect){}

    final void enterFullscreen()
    {
        this.broadcastState.a(new Object[]{true});
        // monitoring is set before resetHideTimer, which only schedules the hide while monitoring
        // is true; in the other order the bar would stay visible.
        monitoring = true;
        this.fullscreenButton.setVisibility(View.GONE);
        this.monitorLine.setVisibility(View.GONE);
        this.restoreButton.setVisibility(View.VISIBLE);
        this.resetHideTimer();
        this.hideBars();
    }
    
    /**
     * Each frame from bitmapListener is drawn straight into the preview.
     */
    public final void slotUpdateFrame(Bitmap bitmap){
        if (this.monitorPreview != null){
            this.monitorPreview.drawFrame(bitmap);
        }
    }
    
    /**点击后 打开设置选项*/
    public final void showSettings()
    {
        // The list opens on intervalIndex. A tap stores the choice through IntervalChoiceListener,
        // OK sends it to the binder, and Cancel closes without sending, although the static fields
        // keep the tapped value.
        this.settingDialog = ViewHolder.createBuilder(this.activity)
                .setTitle(R.string.frm_groupteach_monitor_setting).setSingleChoiceItems(R.array.frm_groupteach_switch_monitor_time,
                        intervalIndex, new IntervalChoiceListener(this))
                        .setPositiveButton(R.string.btn_ok, new IntervalConfirmListener(this))
                        .setNegativeButton(R.string.btn_cancel, null).create();
        this.settingDialog.show();
    }
    
    /**全屏模式下。点击后会重设其定时到3秒钟后继续隐藏*/
    public final void resetHideTimer()
    {
        this.controlBar.setVisibility(View.VISIBLE);
        // Removing first keeps at most one hide pending, so each touch restarts the countdown.
        this.hideHandler.removeMessages(1);
        if (monitoring)
            this.hideHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * Clears monitoring and swaps the buttons back, but does not emit broadcastState or show
     * monitorLine; RestoreClickListener does both.
     */
    public final void exitFullscreen()
    {
        monitoring = false;
        this.fullscreenButton.setVisibility(View.VISIBLE);
        this.restoreButton.setVisibility(View.GONE);
    }
}
