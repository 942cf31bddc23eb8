/*
 * Movie panel that shows the video surface owned by the group-teach camera binder. attachService
 * takes the binder from the NetworkService, connects its stop and no-video signals to the two slot
 * methods, and moves the binder's surfaceView into movieLayout. release reverses these steps.
 * refresh restores the control and line bars, reapplies either fullscreen or the bar state, and
 * then reapplies the no-video background.
 */
package belrenor.ux.student.groupteach;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import belrenor.network.NetworkService;
import belrenor.nt.SubGroupTeach.SGTCameraJNIBinder;

public final class CameraPanel extends GroupTeachMovieView
{
    private NetworkService service;
    private SGTCameraJNIBinder cameraBinder;

    public CameraPanel(Activity parent){
        super(parent);
    }
    
    private CameraPanel(Activity parent, ViewGroup container)
    {
        super(parent, container);
    }

    @Override
    public final void attachService(Service service)
    {
        // The cast throws ClassCastException for any Service that is not a NetworkService.
        this.service=(NetworkService) service;
        this.cameraBinder = this.service.getGroupTeachBinder().mSGTCameraJNIBinder;
        // The strings match the public slot methods at the end of this class.
        this.cameraBinder.stopSignal.a(this, "slotCameraStop");
        this.cameraBinder.noVideoSignal.a(this, "slotCameraNoVideoBackground");
        // An Android View can have only one parent, so the surface is detached from its old parent
        // before addView; adding it while still attached would throw IllegalStateException.
        ViewParent viewParent = this.cameraBinder.surfaceView.getParent();
        if (viewParent != null){
            ((ViewGroup)viewParent).removeView(this.cameraBinder.surfaceView);
        }
        this.movieLayout.addView(this.cameraBinder.surfaceView);
    }

    @Override
    public final void refresh()
    {
        this.controlLayout.setVisibility(View.VISIBLE);
        this.lineLayout.setVisibility(View.VISIBLE);
        // Drops any pending message with what 2 from hideHandler before the bar state is
        // reapplied.
        this.hideHandler.removeMessages(2);
        if (this.isFullscreen){
            this.enterFullscreen();
        } else {
            this.showBars();
        }
        this.slotCameraNoVideoBackground();
    }

    @Override
    public final void release()
    {
        // The signals are handled before cameraBinder is set to null, because both slot methods
        // read cameraBinder.
        this.cameraBinder.stopSignal.a(this);
        this.cameraBinder.noVideoSignal.a(this);
        this.movieLayout.removeView(this.cameraBinder.surfaceView);
        this.cameraBinder = null;
        this.service = null;
    }

    /**
     * Called from refresh and by the noVideo signal. noVideoBackground is VISIBLE when
     * isVideoEnabled returns true and INVISIBLE otherwise. It needs cameraBinder, so it only works
     * between attachService and release.
     */
    public final void slotCameraNoVideoBackground(){
        if (this.cameraBinder.isVideoEnabled()){
            this.noVideoBackground.setVisibility(View.VISIBLE);
        } else {
            this.noVideoBackground.setVisibility(View.INVISIBLE);
        }
    }
    
    public final void slotCameraStop(){
        this.showBars();
    }

}
