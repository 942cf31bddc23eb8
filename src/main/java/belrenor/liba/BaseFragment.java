package belrenor.liba;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment with one set of page hooks: initViews (build rootView), initData (wire it), loadData
 * (fill it), onShow/onHide (resume/pause), onRefresh (shown again), onRelease (destroyed).
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public View rootView;
    public LayoutInflater inflater;
    public LayoutInflater layoutInflater;

    public void onServiceConnected(Service service) {
    }

    public void unbindServices() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onRefresh() {
    }

    public void onRelease() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (layoutInflater == null) {
            layoutInflater = inflater;
        }
        initViews();
        initData();
        loadData();
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
    }
}
