package belrenor.cloud.ux;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.cloud.nt.NetworkService;
import belrenor.cloud.ux.common.PopupManager;
import belrenor.cloud.ux.fragment.LoginFragment;
import belrenor.cloud.ux.fragment.UploadFragment;
import belrenor.liba.ActivityHelper;
import belrenor.liba.BaseFragment;

/**
 * The cloud screen: a title bar, the centre frame its fragments replace each other in, and a
 * progress overlay that message 1 shows and message 2 hides. Binds the cloud NetworkService and
 * hands it to the login fragment.
 */
public class CloudActivity extends ActivityHelper.ActivityWithService<NetworkService> {
    private static CloudActivity instance;

    private View topBar, bottomBar, sideBar, progress;
    private TextView logo, back, title, info, refresh, okButton, left, center, right, firstAction,
            secondAction, userName;
    private BaseFragment loginFragment;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                progress.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                removeMessages(1);
                progress.setVisibility(View.GONE);
            }
        }
    };

    public static CloudActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.cloud_activity);
        topBar = findViewById(R.id.cloud_top_bar);
        bottomBar = findViewById(R.id.cloud_bottom_bar);
        sideBar = findViewById(R.id.cloud_side_bar);
        progress = findViewById(R.id.cloud_progress);
        logo = (TextView) findViewById(R.id.cloud_logo);
        back = (TextView) findViewById(R.id.cloud_back);
        title = (TextView) findViewById(R.id.cloud_title);
        info = (TextView) findViewById(R.id.cloud_info);
        refresh = (TextView) findViewById(R.id.cloud_refresh);
        okButton = (TextView) findViewById(R.id.cloud_ok);
        left = (TextView) findViewById(R.id.cloud_left);
        center = (TextView) findViewById(R.id.cloud_center);
        right = (TextView) findViewById(R.id.cloud_right);
        firstAction = (TextView) findViewById(R.id.cloud_first_action);
        secondAction = (TextView) findViewById(R.id.cloud_second_action);
        userName = (TextView) findViewById(R.id.cloud_user_name);
        okButton.setOnClickListener(v -> finish());
        // Only the upload picker shows the left label, as its Back.
        left.setOnClickListener(v -> ((UploadFragment) getFragmentManager().findFragmentByTag(UploadFragment.TAG)).closeFragment());
        userName.setOnClickListener(v -> PopupManager.showUserMenu(this, v));
        if (savedInstanceState == null) {
            loginFragment = new LoginFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.layoutCenterFrame, loginFragment, "login_fragment").commit();
        } else {
            loginFragment = (BaseFragment) getFragmentManager().findFragmentByTag("login_fragment");
        }
        setupService2();
    }

    @Override
    public void onServiceStart() {
        if (loginFragment != null) {
            loginFragment.onServiceConnected(getService());
        }
    }

    @Override
    public void onServiceStop() {
        if (loginFragment != null) {
            loginFragment.unbindServices();
        }
    }

    @Override
    public Class<NetworkService> getServiceClass() {
        return NetworkService.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The user menu and its dialogs were built with this activity.
        PopupManager.clearAll();
        if (instance == this) {
            instance = null;
        }
    }

    public NetworkService getNetworkService() {
        return getService();
    }

    /** 1 shows the progress overlay, 2 hides it. */
    public void sendMessage(int what, Object... args) {
        handler.sendMessage(handler.obtainMessage(what, args));
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Puts the title bar back in its first state. */
    public void resetView() {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        sideBar.setVisibility(View.VISIBLE);
        logo.setVisibility(View.VISIBLE);
        back.setVisibility(View.INVISIBLE);
        title.setVisibility(View.VISIBLE);
        info.setVisibility(View.INVISIBLE);
        refresh.setVisibility(View.INVISIBLE);
        left.setVisibility(View.GONE);
        center.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
    }

    public void setUserName(String name) { userName.setText(name); }
    public void setTopBarVisibility(int v) { topBar.setVisibility(v); }
    public void setBottomBarVisibility(int v) { bottomBar.setVisibility(v); }
    public void setSideBarVisibility(int v) { sideBar.setVisibility(v); }
    public void setLogoVisibility(int v) { logo.setVisibility(v); }
    public void setOkButtonText(int resId) { okButton.setText(resId); }
    public void setRefreshVisibility(int v) { refresh.setVisibility(v); }
    public void setBackVisibility(int v) { back.setVisibility(v); }
    public void setBackText(int resId) { back.setText(resId); }
    public void setBackText(CharSequence text) { back.setText(text); }
    public void setOnBackClickListener(View.OnClickListener l) { back.setOnClickListener(l); }
    public void setTitleText(CharSequence text) { title.setText(text); }
    public void setTitleVisibility(int v) { title.setVisibility(v); }
    public void setInfoText(CharSequence text) { info.setText(text); }
    public void setInfoVisibility(int v) { info.setVisibility(v); }
    public void setLeftText(CharSequence text) { left.setText(text); }
    public void setLeftVisibility(int v) { left.setVisibility(v); }
    public void setCenterText(CharSequence text) { center.setText(text); }
    public void setCenterVisibility(int v) { center.setVisibility(v); }
    public void setRightVisibility(int v) { right.setVisibility(v); }
    public void setFirstActionVisibility(int v) { firstAction.setVisibility(v); }
    public void setSecondActionVisibility(int v) { secondAction.setVisibility(v); }
}
