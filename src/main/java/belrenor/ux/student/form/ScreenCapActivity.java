package belrenor.ux.student.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.network.NetworkService;

// Asks the user for permission to capture the screen and passes the
// result on to the network service.
@SuppressLint("NewApi")
public class ScreenCapActivity extends Activity {
    private NetworkService mService;

    /**
     * Receives the result of the screen capture request started in onCreate()
     * and hands it to the {@link NetworkService}, then closes this Activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("belrenor", "onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode+" mService="+mService);
        // Code 1 is a screen-cap request and code 2 a screenshot. Both results go to the service,
        // whether granted or not.
        if(requestCode == 1) {
            if (mService != null)
                mService.onScreenCapResult(resultCode, data);
            if(Activity.RESULT_OK!=resultCode){
            	Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_user_denied_screen_sharing_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (mService != null)
                mService.onScreenShotResult(resultCode, data);
            if(Activity.RESULT_OK!=resultCode){
            	Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_user_denied_screen_sharing_permission), Toast.LENGTH_SHORT).show();
            }    
        }else{
        	Log.e("belrenor", "Unknown request code: " + requestCode);
        }
        // The activity closes after every result, including unknown request codes.
        finish();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_screen_cap);
        // AppConfig.baseContext must be the NetworkService, or this cast throws.
        mService = (NetworkService) AppConfig.baseContext;

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                getSystemService(Context.MEDIA_PROJECTION_SERVICE);// 获得系统服务

        // The flow continues in the result callback: onActivityResult()
        Log.d("belrenor", "ScreenCapActivity getIntent= " + getIntent());
        // The request code comes from the "request_code" extra. A missing extra gives 0, which
        // onActivityResult only logs.
        startActivityForResult(
        		mediaProjectionManager.createScreenCaptureIntent(), //截屏请求Intent
                getIntent().getIntExtra("request_code", 0));// 启动上述Intent
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("belrenor", "ScreenCapActivity onDestroy");
    }
}
