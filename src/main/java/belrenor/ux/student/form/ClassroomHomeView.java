/*
 * The student's classroom home screen. It owns three child pages (cannot-login, login and
 * logged-in) and swaps one of them into the centre frame according to the network service's state.
 * attachService passes the service to the children and connects this view's slot methods to the
 * service's signals; release undoes both. Slots that change views post a Runnable to the UI
 * thread, and those helper classes reach back into the package-visible fields here. The student
 * name is saved to a local key-value store while offline and sent to the server while connected.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import belrenor.liba.KeyValueStore;
import belrenor.liba.Signal;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.common.ConfigDb;
import belrenor.liba.FrameHelper;
import belrenor.network.ClientStateType;
import belrenor.network.HomeScreenType;
import belrenor.network.NetworkService;
import belrenor.network.PendingRequest;
import belrenor.util.StyleButton;

public final class ClassroomHomeView extends FrameHelper
{
    /**
     * Package-visible so that DisableDisconnectRunnable and DisconnectEnableRunnable can toggle it
     * on the UI thread.
     */
    StyleButton disconnectButton;

    /**
     * Written by refresh, by the offline name save and by NameUpdateRunnable.
     */
    TextView studentNameText;
    /**
     * LockEditRunnable changes its visibility and slotSignInEnalbeSetName changes its enabled
     * state.
     */
    StyleButton editNameButton;

    private ClassroomHomeLoginForm loginPage;
    private ClassroomHomeLoggedForm loggedPage;

    private CantLoginView cantLoginPage;

    private ViewGroup frameCenterContent;

    /**
     * Null until attachService and null again after release; most handlers here and in the helper
     * classes dereference it.
     */
    NetworkService networkService;

    /**
     * Shared with EditNameClickListener and SetNameDialogListener, which fill in the current name
     * and show it.
     */
    LoginNameDialog setNameDialog;
    private AlertDialog duplicateNameDialog;

    private TextView teacherNameText;
    private View teacherImage;
    private TextView teacherText;

    /**
     * Holds the StudentName and LockStudentName entries; the constructor reads them and
     * slotDlgSetNameBtnOk writes StudentName.
     */
    private KeyValueStore settingsStore;
    /**
     * Loaded in setupWindow and shown instead of an empty student name.
     */
    private String emptyNameHint;

    public final Signal nameSignal = new Signal(new Class[0]);

    public ClassroomHomeView(Activity activity)
    {
        super(activity);

        this.cantLoginPage = new CantLoginView(activity);

        this.loginPage = new ClassroomHomeLoginForm(activity);

        this.loggedPage = new ClassroomHomeLoggedForm(activity);

        // The signal fields are set by the instance initializer at the bottom, which runs before
        // this constructor body, so these assignments never copy null.
        this.loggedPage.messageCommand = forceSignal;
        this.loggedPage.fileRecvCommand = lockSignal;
        this.loggedPage.fileSubmitCommand = rejectSignal;
        this.loggedPage.quizResultCommand = nameChangeSignal;
        this.loggedPage.quizResultBelrenorCommand = lockNameSignal;

        AppConfig.ensureAppDir();
        this.settingsStore = new KeyValueStore(activity, new ConfigDb(), true);

        //alert dialog, input student name
        this.setNameDialog = LoginNameDialog.create(activity);

        // Pressing OK in the name dialog calls slotDlgSetNameBtnOk, which is bound here by its
        // method name.
        this.setNameDialog.okSignal.a(this, "slotDlgSetNameBtnOk");

        this.editNameButton.setAlertDialog(this.setNameDialog);

        // hide the edit button when the student name is locked
        String flag = settingsStore.get("LockStudentName");

        // A missing flag leaves the button's visibility as the layout set it. Boolean.valueOf is
        // true only for the text true in any letter case, so any other value shows the button.
        if (flag != null)
        {
            if (Boolean.valueOf(flag))
            {
                this.editNameButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                this.editNameButton.setVisibility(View.VISIBLE);
            }
        }

        // The set-name button reopens the name dialog through SetNameDialogListener, and cancel
        // just closes the dialog; slotChannelReject replaces the message with one that includes
        // the student's name.
        this.duplicateNameDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.app_name).setMessage(R.string.dlg_report_duplicated_name_prompt).setPositiveButton(R.string.btn_setname, new SetNameDialogListener(this)).setNegativeButton(R.string.btn_cancel, null).create();

        String savedName = settingsStore.get("StudentName");

        // A missing stored name shows as an empty label until refresh swaps in the hint.
        if (savedName == null)
        {
            savedName = "";
        }

        this.studentNameText.setText(savedName);
    }

    /**
     * Only HomeLogged puts a page in the centre; any other state leaves the frame empty, because
     * it is cleared first.
     */
    private void showLoggedPage(ClientStateType status)
    {
        this.frameCenterContent.removeAllViews();

        switch (status)
        {
            case HomeLogged:

                this.frameCenterContent.addView(this.loggedPage.getRootView());
                this.loggedPage.refresh();

                break;
        }
    }

    /**
     * HomeCantLogin and HomeLogin each place their page, and any other value leaves the cleared
     * frame empty; unlike showLoggedPage, this does not refresh the page it adds.
     */
    private void showHomePage(HomeScreenType status)
    {
        this.frameCenterContent.removeAllViews();

        switch (status)
        {
            case HomeCantLogin:

                this.frameCenterContent.addView(this.cantLoginPage.getRootView());

                break;

            case HomeLogin:

                this.frameCenterContent.addView(this.loginPage.getRootView());

                break;
        }
    }

    /**
     * Hidden controls use GONE, so they take no layout space, and the service is asked for the
     * channel name only when the controls are shown.
     */
    private void setControlsVisible(boolean visible)
    {
        int flags = visible ? View.VISIBLE : View.GONE;

        this.disconnectButton.setVisibility(flags);
        this.teacherNameText.setVisibility(flags);
        this.teacherImage.setVisibility(flags);
        this.teacherText.setVisibility(flags);

        if (visible)
        {
            String channelName = this.networkService.getCurrentChannelName();
            this.teacherNameText.setText(channelName);
        }
    }

    @Override
    public final void initViews()
    {
        // Inflated without a parent; initData looks up the child views in it afterwards.
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_classroom_home, null);
    }

    @Override
    public final void attachService(Service s)
    {
        this.networkService = (NetworkService) s;

        // Each string is the exact name of a public slot method below, so a renamed slot needs its
        // string changed too.
        this.networkService.signalChannelForceLock.a(this, "slotChannelForce");
        this.networkService.signalLockChanged.a(this, "slotChannelLockChanged");
        this.networkService.signalChannelReject.a(this, "slotChannelReject");
        this.networkService.signalNameChanged.a(this, "slotNameChanged");
        this.networkService.signalLockStudentName.a(this, "slotLockStudentName");
        this.networkService.signalSigninStateChanged.a(this, "slotSignInEnalbeSetName");

        // All three child pages receive the same service.
        this.cantLoginPage.attachService(s);

        this.loginPage.attachService(s);

        this.loggedPage.attachService(s);
    }

    @Override
    public final void initData()
    {
        // These lookups need initViews to have inflated rootView first.
        this.frameCenterContent = (ViewGroup) this.rootView.findViewById(R.id.frameCenterContent);

        this.editNameButton = (StyleButton) this.rootView.findViewById(R.id.btnEdit);

        this.studentNameText = (TextView) this.rootView.findViewById(R.id.textStudentName);

        this.disconnectButton = (StyleButton) this.rootView.findViewById(R.id.btnDisconnect);

        this.teacherNameText = (TextView) this.rootView.findViewById(R.id.textTeacherName);
        this.teacherImage = this.rootView.findViewById(R.id.imgTeacher);
        this.teacherText = (TextView) this.rootView.findViewById(R.id.textTeacher);
    }

    @Override
    public final void bindEvents()
    {
        //设置用户名
        this.editNameButton.setOnClickListener(new EditNameClickListener(this));

        // Disconnect clicks go straight to the service's disconnectChannel.
        this.disconnectButton.setOnClickListener(new DisconnectClickListener(this));
    }

    @Override
    public final void setupWindow()
    {
        // refresh shows this text for an empty name, so setupWindow must run before the first
        // refresh.
        this.emptyNameHint = this.resources.getString(R.string.student_name_empty);
    }

    @Override
    public final void refresh()
    {
        Log.d("belrenor", "FrmClassroomHome, restoreUi()");

        // refresh needs attachService, initData and setupWindow to have run, since it uses the
        // service, the views and the hint.
        boolean isLogged = this.networkService.isConnected();

        Log.d("belrenor", "FrmClassroomHome, restoreUi() isLogged:" + isLogged);

        // Any open name dialogs are closed on every refresh.
        this.setNameDialog.dismiss();
        this.duplicateNameDialog.dismiss();

        // All three child pages are refreshed, whichever one is on screen.
        this.cantLoginPage.refresh();

        this.loginPage.refresh();

        this.loggedPage.refresh();

        this.disconnectButton.setVisibility(isLogged ? View.VISIBLE : View.GONE);

        this.teacherNameText.setVisibility(isLogged ? View.VISIBLE : View.GONE);
        this.teacherImage.setVisibility(isLogged ? View.VISIBLE : View.GONE);
        this.teacherText.setVisibility(isLogged ? View.VISIBLE : View.GONE);

        if (isLogged)
        {
            String channelName = this.networkService.getCurrentChannelName();
            this.teacherNameText.setText(channelName);
        }

        // When connected, the page is chosen from the post-login state; otherwise it comes from
        // the pre-login state. Both show methods clear the centre first.
        if (isLogged)
        {
            ClientStateType status = this.networkService.getStatusAfterLogin();
            this.showLoggedPage(status);
        }
        else
        {
            HomeScreenType status = this.networkService.getStatusBeforeLogin();
            this.showHomePage(status);
        }

        String name = this.networkService.getStudentName();

        // getStudentName must not return null here, since isEmpty is called on its result.
        if (name.isEmpty())
        {
            name = this.emptyNameHint;
        }

        this.studentNameText.setText(name);

        boolean isLocked = this.networkService.isLocked();

        // A locked channel disables the disconnect button; between refreshes,
        // slotChannelLockChanged keeps this in step.
        this.disconnectButton.setEnabled(!isLocked);
    }

    @Override
    public final void release()
    {
        // The children are released first, then every slot connected in attachService is detached
        // with the one-argument form, and finally the service reference is dropped.
        this.cantLoginPage.release();

        this.loginPage.release();

        this.loggedPage.release();

        this.networkService.signalChannelForceLock.a(this);
        this.networkService.signalLockChanged.a(this);
        this.networkService.signalChannelReject.a(this);
        this.networkService.signalNameChanged.a(this);
        this.networkService.signalLockStudentName.a(this);
        this.networkService.signalSigninStateChanged.a(this);

        this.networkService = null;
    }

    public final void slotChannelForce()
    {
        Log.d("belrenor", "FrmClassroomHome, slotChannelForce()");

        // The button change is posted to the UI thread instead of being made here.
        this.activity.runOnUiThread(new DisableDisconnectRunnable(this));
    }

    public final void slotChannelLockChanged(Boolean isLocked)
    {
        Log.d("belrenor", "FrmClassroomHome, slotChannelLockChanged() isLocked:" + isLocked);

        // DisconnectEnableRunnable enables the disconnect button only when this boxed flag is
        // false.
        this.activity.runOnUiThread(new DisconnectEnableRunnable(this, isLocked));
    }

    public final void slotChannelReject(PendingRequest req)
    {
        // Only reject code 1 is handled, and only when hideUiMode is 0, by showing the
        // duplicated-name dialog; other codes are ignored.
        if (req.rejectCode == 1)
        {
            String name;

            if (AppConfig.hideUiMode == 0)
            {
                name = this.networkService.getStudentName();

                // The prompt string takes the current student name as its format argument.
                String msg = this.resources.getString(R.string.dlg_report_duplicated_name_prompt, name);

                this.duplicateNameDialog.setMessage(msg);

                this.duplicateNameDialog.show();
            }
        }
    }

    public final void slotDlgSetNameBtnOk()
    {
        String name = this.setNameDialog.getName();

        // When connected, the name goes to the server and the local store and label stay
        // untouched. When offline, the name is saved locally and shown at once.
        if (this.networkService.isConnected())
        {
            if (this.networkService.isConnected())
            {
                this.networkService.sendNameToServer(name);
            }
        }
        else
        {
            String savedName = settingsStore.get("StudentName");

            // add creates the entry the first time; later saves use update.
            if (savedName == null)
            {
                this.settingsStore.add("StudentName", name);
            }
            else
            {
                this.settingsStore.update("StudentName", name);
            }

            this.studentNameText.setText(name);
        }
    }

    public final void slotLockStudentName(Boolean lock)
    {
        Log.d("belrenor", "FrmClassroomHome, slotLockStudentName()");

        final boolean isLocked = lock;
        // LockEditRunnable hides the edit button when the name is locked and shows it otherwise.
        this.activity.runOnUiThread(new LockEditRunnable(this, isLocked));
    }

    public final void slotNameChanged(String name)
    {
        Log.d("belrenor", "FrmClassroomHome, slotNameChanged() new name:" + name);

        final String newName = name;

        // Null or empty names are dropped, so the label keeps its previous text.
        if (newName != null)
        {
            if (!newName.isEmpty())
            {
                this.activity.runOnUiThread(new NameUpdateRunnable(this, newName));
            }
        }
    }

    public final void slotSignInEnalbeSetName(Boolean enabled)
    {
        // isShown is false while the button is hidden, for example after a name lock, so its
        // enabled state is then left alone.
        if (this.editNameButton.isShown())
        {
            this.editNameButton.setEnabled(enabled);
        }
    }

    /**
     * The constructor passes these to the logged-in page as its command signals; the initializer
     * block below creates them.
     */
    public final Signal forceSignal;
    public final Signal lockSignal;
    public final Signal rejectSignal;
    public final Signal nameChangeSignal;
    public final Signal lockNameSignal;

    {
        forceSignal = new Signal(new Class[0]);
        lockSignal = new Signal(new Class[0]);
        rejectSignal = new Signal(new Class[0]);
        nameChangeSignal = new Signal(new Class[0]);
        lockNameSignal = new Signal(new Class[0]);
    }
}
