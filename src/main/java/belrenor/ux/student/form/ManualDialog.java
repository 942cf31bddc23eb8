/*
 * Shows the student manual, a bundled HTML asset chosen by the device locale, in a cancelable
 * dialog that holds one WebView. Construction picks a theme, measures the display, resolves the
 * manual URL and builds the WebView. onStart then stretches the window and loads that URL each
 * time the dialog is shown.
 */
package belrenor.ux.student.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.IOException;

import belrenor.classroom.client.R;

public final class ManualDialog extends AlertDialog {
    private LinearLayout layout;
    private WebView webView;
    private int width;
    private int height;
    private String manualUrl;
    private Resources resources;

    private ManualDialog(Context context) {
        super(context);
        this.init(context);
    }

    private ManualDialog(Context context, int theme) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.init(context);
    }

    private String getManualPath() {
        String country = this.resources.getConfiguration().locale.getCountry();
        String language = this.resources.getConfiguration().locale.getLanguage();
        Log.d("belrenor", "DlgManual, GetManualPath() strCountry:" + country + " strLanguage:" + language);
        String path = String.format("manual-%s/student.htm", language);
        if(language.compareToIgnoreCase("zh") == 0) {
            path = String.format("manual-%s-r%s/student.htm", language, country);
        }

        AssetManager assets = this.resources.getAssets();

        try {
            // Opening and closing the asset only checks that it exists. An IOException switches to
            // the shared manual/student.htm.
            assets.open(path).close();
        } catch (IOException e) {
            e.printStackTrace();
            path = "manual/student.htm";
        }

        StringBuilder url = new StringBuilder(16);
        url.append("file:///android_asset/").append(path);
        return url.toString();
    }

    /**
     * Below Honeycomb the default dialog theme is used; newer versions get the holo light theme.
     */
    public static ManualDialog create(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new ManualDialog(context) : new ManualDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    /**
     * An earlier WebView is removed from the layout first, so the layout never holds two of them.
     */
    private void createWebView() {
        if(this.webView != null) {
            this.layout.removeView(this.webView);
            this.webView = null;
        }

        Context context = this.getContext();
        this.webView = new WebView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.layout.addView(this.webView, params);
        WebSettings settings = this.webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Wide viewport with overview mode zooms the page out to fit the screen width. With zoom
        // off, the user cannot change that scale.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Reads the display size once and stores it with width as the longer side. An 800 by 1280
     * display gives width 1280 and height 800, used as the layout's minimum size.
     */
    private void init(Context context) {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        this.width = display.getWidth();
        this.height = display.getHeight();
        int swap;
        if(this.width < this.height) {
            swap = this.width;
            this.width = this.height;
            this.height = swap;
        }

        this.resources = context.getResources();
        String title = this.resources.getString(R.string.frm_manual_title);
        this.setTitle(title);
        this.layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.layout.setLayoutParams(params);
        this.layout.setMinimumWidth(this.width);
        this.layout.setMinimumHeight(this.height);
        this.setView(this.layout);
        // The URL is resolved once per dialog, so a locale change after construction keeps the
        // earlier manual.
        this.manualUrl = this.getManualPath();
        this.createWebView();
    }

    /**
     * Runs on every show. The window is set to match its parent in both directions, the old page
     * is cleared and the manual is loaded again before the dialog starts.
     */
    @Override
    public final void onStart() {
        android.view.Window window = this.getWindow();
        window.setLayout(-1, -1);
        this.webView.clearView();
        this.webView.loadUrl(this.manualUrl);
        super.onStart();
    }
}
