/*
 * Shows the student help manual from bundled assets in a WebView. initViews must run before
 * initData, which must run before bindEvents and refresh, because each uses fields the earlier one
 * sets. refresh chooses a manual file by the current language and falls back to the default folder
 * when the localized file is absent. Each refresh destroys the WebView and builds a new one, so no
 * history, form data or cache from an earlier load carries over.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.IOException;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;

public final class ManualPage extends FrameHelper {
    private WebView webView;
    private LinearLayout container;
    private StyleButton backButton;

    public ManualPage(Activity activity) {
        super(activity);
    }

    /**
     * 按系统语言选择本地帮助页，重建 WebView 并加载。
     */
    private void loadManualPage() {
        // Only the language picks the path; the country is read just for the log line. For
        // example, zh-TW and zh-CN both get the zh-rCN manual.
        String country = this.resources.getConfiguration().locale.getCountry();
        String language = this.resources.getConfiguration().locale.getLanguage();
        Log.d("belrenor", "FrmManual, restoreUi() strCountry:" + country + " strLanguage:" + language);
        String manualPath;
        // compareToIgnoreCase makes the match case-insensitive. Any language not listed, such as
        // fr, falls to the default manual folder.
        if (language.compareToIgnoreCase("zh") == 0) {
            manualPath = "manual-zh-rCN/student.htm";
        } else if (language.compareToIgnoreCase("es") == 0) {
            manualPath = "manual-es/student.htm";
        } else if (language.compareToIgnoreCase("pt") == 0) {
            manualPath = "manual-pt/student.htm";
        } else if (language.compareToIgnoreCase("tr") == 0) {
            manualPath = "manual-tr/student.htm";
        } else if (language.compareToIgnoreCase("th") == 0) {
            manualPath = "manual-th/student.htm";
        } else {
            manualPath = "manual/student.htm";
        }
        AssetManager assetManager = this.resources.getAssets();
        // Opening and closing the asset only checks that it exists. If the localized file is
        // missing, the IOException switches to the default manual, and that path is not checked
        // again.
        try {
            assetManager.open(manualPath).close();
        } catch (IOException e) {
            e.printStackTrace();
            manualPath = "manual/student.htm";
        }
        String url = "file:///android_asset/" + manualPath;
        // The old view is cleared and removed from the container before destroy, because a
        // destroyed WebView must not stay in a layout.
        this.webView.clearView();
        this.webView.clearFormData();
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.clearMatches();
        this.webView.destroyDrawingCache();
        this.container.removeView(this.webView);
        this.webView.destroy();
        // The replacement uses the activity as its context and is appended as the container's last
        // child.
        this.webView = new WebView(this.activity);
        this.container.addView(this.webView);
        WebSettings webSettings = this.webView.getSettings();
        // Zoom is turned off, including the built-in and on-screen controls.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        this.webView.loadUrl(url);
    }

    @Override
    public final void initViews() {
        // Inflated with no parent, so rootView has no layout parent until the caller attaches it.
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_manual, null);
    }

    @Override
    public final void attachService(Service service) {
    }

    @Override
    public final void initData() {
        // Looks views up in rootView, so initViews must already have run.
        this.container = (LinearLayout) this.rootView.findViewById(R.id.layout);
        this.backButton = (StyleButton) this.rootView.findViewById(R.id.btnBack);
        // This first WebView holds nothing; refresh destroys and replaces it before loading the
        // manual.
        this.webView = new WebView(this.activity);
        this.container.addView(this.webView);
    }

    @Override
    public final void bindEvents() {
        this.backButton.setOnClickListener(new ManualBackClickListener(this));
    }

    @Override
    public final void setupWindow() {

    }

    @Override
    public final void refresh() {
        // Repeats the loadManualPage steps: it picks the path by language, falls back to the
        // default if the file is missing, rebuilds the WebView and loads the page. Calling it
        // after a language change therefore shows the manual that matches the new locale.
        String country = this.resources.getConfiguration().locale.getCountry();
        String language = this.resources.getConfiguration().locale.getLanguage();
        Log.d("belrenor", "FrmManual, restoreUi() strCountry:" + country + " strLanguage:" + language);
        String manualPath;
        if (language.compareToIgnoreCase("zh") == 0) {
            manualPath = "manual-zh-rCN/student.htm";
        } else if (language.compareToIgnoreCase("es") == 0) {
            manualPath = "manual-es/student.htm";
        } else if (language.compareToIgnoreCase("pt") == 0) {
            manualPath = "manual-pt/student.htm";
        } else if (language.compareToIgnoreCase("tr") == 0) {
            manualPath = "manual-tr/student.htm";
        } else if (language.compareToIgnoreCase("th") == 0) {
            manualPath = "manual-th/student.htm";
        } else {
            manualPath = "manual/student.htm";
        }
        AssetManager assetManager = this.resources.getAssets();
        try {
            assetManager.open(manualPath).close();
        } catch (IOException e) {
            e.printStackTrace();
            manualPath = "manual/student.htm";
        }
        String url = "file:///android_asset/" + manualPath;
        this.webView.clearView();
        this.webView.clearFormData();
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.clearMatches();
        this.webView.destroyDrawingCache();
        this.container.removeView(this.webView);
        this.webView.destroy();
        this.webView = new WebView(this.activity);
        this.container.addView(this.webView);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        this.webView.loadUrl(url);
    }

    @Override
    public final void release() {
    }
}
