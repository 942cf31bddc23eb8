/*
 * The page shown in the home view's centre when login is not possible. It changes its message only
 * in refresh, and only when AppConfig.hideUiMode is 1 and a network service is attached. The
 * event, data and window hooks do nothing.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;

public final class CantLoginView extends FrameHelper
{
   private NetworkService networkService;

   private TextView messageText;

   public CantLoginView(Activity activity)
   {
      super(activity);
   }

   @Override
   public final void initViews()
   {
      this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_classroom_home_cant_login, null);

      this.messageText = (TextView) this.rootView.findViewById(R.id.textMsg);
   }

   @Override
   public final void attachService(Service s)
   {
      this.networkService = (NetworkService) s;
   }

   @Override
   public final void initData()
   {

   }

   @Override
   public final void bindEvents()
   {

   }

   @Override
   public final void setupWindow()
   {

   }

   @Override
   public final void refresh()
   {
      Log.d("belrenor", "FrmClassroomHomeCantLogin, restoreUi()");

      // In any other mode, the message keeps whatever text the layout defines.
      if (AppConfig.hideUiMode == 1)
      {
         if (this.networkService != null)
         {
            // A reconnecting service gets the no-Wi-Fi string resource; otherwise a fixed English
            // text is shown.
            if (this.networkService.isReconnecting())
            {
               this.messageText.setText(R.string.frm_classroom_home_cant_login_no_wifi);
            }
            else
            {
               this.messageText.setText("ThirdParty not ready!");
            }
         }
      }
   }

   @Override
   public final void release()
   {
      // After release, refresh skips the message update because the service reference is null.
      this.networkService = null;
   }
}
