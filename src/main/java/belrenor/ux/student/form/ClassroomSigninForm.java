/*
 * Drives the classroom sign-in screen, in which one container swaps between a sign-in view and a
 * sign-out view and two dialogs collect and then confirm personal details. initData and bindEvents
 * look up widgets inside views that initViews inflates, so initViews must run first. The watcher
 * and listener classes in this package read and change this form's package-visible fields.
 * attachService stores the NetworkService, connects its two signals to the slot methods and picks
 * a view from signinFlagB. release disconnects those signals and drops the service, and service
 * replies arrive through slotSigninRequestDataRet and slotSigninCheckRet, which show a dialog or
 * set the prompt text.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.os.IBinder;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.network.SigninCheckResult;
import belrenor.util.StyleButton;

/**
 * 上课签到界面
 */
public final class ClassroomSigninForm extends FrameHelper
{
    /**
     * Built in initViews, shown by slotSigninRequestDataRet for SIGNIN_STATE_DATA and hidden by
     * resetForm.
     */
    private AlertDialog confirmDialog;
    /**
     * Package-visible; created in initViews and reopened with cleared fields when the service
     * reports 0.
     */
    AlertDialog signinDialog;

    /**
     * Only one of signinView and signoutView is attached to this container at a time, because
     * updateSigninState removes all children before adding one.
     */
    private ViewGroup contentContainer;    // 签到界面组件
    private ViewGroup signinView;          // 签到界面
    private ViewGroup signoutView;         // 签退界面

    /**
     * Cleared by the id and password watchers; set to the password error or to the check info from
     * the slot methods.
     */
    TextView  signinPromptText;
    /**
     * Capped at 31 characters and passed through FileNameInputFilter2; leaving it with non-blank
     * text sends a sign-in check.
     */
    EditText  studentIdInput;
    EditText  passwordInput;
    StyleButton  signinButton;
    private SignInCredentialsListener signinClickListener; // 签到接口实例

    /**
     * Label and colon are made INVISIBLE, which keeps their layout space, when no student is
     * signed in.
     */
    TextView    signoutNameLabel;      // 姓名tip
    TextView    signoutColonText;      // 冒号字符
    TextView    signoutNameValue;

    EditText    signoutStudentIdInput;
    EditText    signoutPasswordInput;
    StyleButton signoutButton;
    private SignInValidateListener signoutClickListener; // 校验接口实例
    
    private belrenor.liba.Signal booleanHolder = new belrenor.liba.Signal(Boolean.class);

    /**
     * Null until attachService and again after release; refresh, resetForm, showSignoutInfo and
     * the slots read it without a null check, so they must only run between those two calls.
     */
    public NetworkService networkService;

    public ClassroomSigninForm(Activity activity) {
        super(activity);
        networkService = null;
    }

    /**
     * True only for a non-null string of at least one character; a string of spaces counts as
     * non-empty.
     */
    private static boolean isNotEmpty(String key) {
        return (key != null) && !key.isEmpty();
    }

    /**
     * Builds a personal-info dialog the same way initViews does and replaces signinDialog; the
     * save listener receives this layout's four fields, and edits to the name field go to
     * ConfirmButtonWatcher.
     */
    private void showNewSigninDialog() {
        View vg = inflater.inflate(R.layout.frm_classroom_signin_new, null);
        EditText editName   = (EditText) vg.findViewById(R.id.editName);
        EditText editSex    = (EditText) vg.findViewById(R.id.editSex);
        EditText editClass  = (EditText) vg.findViewById(R.id.editClass);
        EditText editGrade  = (EditText) vg.findViewById(R.id.editDepartment);

        // The negative button has a null listener, so Cancel only dismisses the dialog.
        signinDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setView(vg)
                .setPositiveButton(R.string.btn_ok, new SignInFormSaveListener(this, editName, editSex, editClass, editGrade))
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                ;
        editName.addTextChangedListener(new ConfirmButtonWatcher(this));
    }

    // 初始化确认对话框
    private void buildConfirmDialog() {
        View vg = inflater.inflate(R.layout.frm_classroom_signin_confirm, null);

        confirmDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setIcon(R.drawable.icon_notification)
                .setTitle(R.string.frm_classroom_signin_confirm)
                .setView(vg)
                .setPositiveButton(R.string.btn_ok, new SignInConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    /**
     * Does nothing while the dialog is already open, so text already typed there is kept.
     */
    private void showSigninDialog() {
        if (!signinDialog.isShowing()){
            signinDialog.show();
            // getButton only returns the button once show has built the dialog's views, so this
            // call must follow show; OK starts disabled on every opening.
            signinDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

            // 获取控件
            EditText editName   = (EditText) signinDialog.findViewById(R.id.editName);
            EditText editSex    = (EditText) signinDialog.findViewById(R.id.editSex);
            EditText editClass  = (EditText) signinDialog.findViewById(R.id.editClass);
            EditText editGrade  = (EditText) signinDialog.findViewById(R.id.editDepartment);

            // 清空内容
            editName.setText("");
            // Clearing the fields with setText also fires any text watcher attached to them,
            // including the one on the name field.
            editSex.setText("");
            editClass.setText("");
            editGrade.setText("");

            // 自动聚焦姓名栏
            editName.requestFocus();
        }
    }

    /**
     * Labels are filled only when the dialog opens; if it is already showing, nothing is
     * refreshed.
     */
    private void showConfirmInfo() {
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();

            // 获取控件
            TextView textName   = (TextView) confirmDialog.findViewById(R.id.textName);
            TextView textSex    = (TextView) confirmDialog.findViewById(R.id.textSex);
            TextView textClass  = (TextView) confirmDialog.findViewById(R.id.textClass);
            TextView textGrade  = (TextView) confirmDialog.findViewById(R.id.textDepartment);

            textName.setText(networkService.signinName);
            textSex.setText(networkService.signinClass);
            textClass.setText(networkService.signinSchool);
            textGrade.setText(networkService.signinGrade);
        }
    }

    /**
     * Does nothing for this form.
     */
    @Override
    public void setupWindow(){

    }

    @Override
    public void initViews() {
        // Both content views are inflated once here and reused; the container shows the sign-in
        // view until updateSigninState runs.
        rootView = (ViewGroup)inflater.inflate(R.layout.frm_classroom_signin_frame, null);
        /**
         * frames要素初始化
         */
        contentContainer = (ViewGroup) rootView.findViewById(R.id.frameSigninContent);
        signinView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_signin, null);
        signoutView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_signout, null);

        // Emptying the container first keeps it at exactly one child.
        contentContainer.removeAllViews();
        contentContainer.addView(signinView);   // 默认添加签到界面

        // The dialog and its save listener share this inflated layout, so the listener reads the
        // very widgets the user edits.
        View vg = inflater.inflate(R.layout.frm_classroom_signin_new, null);
        EditText editName   = (EditText) vg.findViewById(R.id.editName);
        EditText editSex    = (EditText) vg.findViewById(R.id.editSex);
        EditText editClass  = (EditText) vg.findViewById(R.id.editClass);
        EditText editGrade  = (EditText) vg.findViewById(R.id.editDepartment);
        signinDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setView(vg)
                .setPositiveButton(R.string.btn_ok, new SignInFormSaveListener(this, editName, editSex, editClass, editGrade))
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
        editName.addTextChangedListener(new ConfirmButtonWatcher(this));

        // confirm dialog
        vg = inflater.inflate(R.layout.frm_classroom_signin_confirm, null);
        // OK hands off to SignInConfirmListener; the dialog's labels are filled each time
        // slotSigninRequestDataRet opens it.
        confirmDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setIcon(R.drawable.icon_notification)
                .setTitle(R.string.frm_classroom_signin_confirm)
                .setView(vg)
                .setPositiveButton(R.string.btn_ok, new SignInConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    @Override
    public void initData() {
        // Widgets are looked up inside signinView and signoutView, which exist only after
        // initViews.
        signinPromptText = (TextView) signinView.findViewById(R.id.textPrompt);
        studentIdInput = (EditText) signinView.findViewById(R.id.editStudentID);
        // Both student-id fields get the 31-character cap plus FileNameInputFilter2; the password
        // fields get only the length cap.
        studentIdInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(31), new FileNameInputFilter2() });
        passwordInput = (EditText) signinView.findViewById(R.id.editPassword);
        passwordInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(31)});
        signinButton = (StyleButton) signinView.findViewById(R.id.btnSignin);
        // The click listeners are created here but attached in bindEvents.
        signinClickListener = new SignInCredentialsListener(this);

        // The sign-out view reuses the ids editStudentID and editPassword, but each lookup is
        // scoped to its own view, so it finds a different widget.
        signoutNameLabel = (TextView) signoutView.findViewById(R.id.textName);
        signoutColonText = (TextView) signoutView.findViewById(R.id.textSignoutColon);
        signoutNameValue = (TextView) signoutView.findViewById(R.id.textSignOutName);
        signoutStudentIdInput = (EditText) signoutView.findViewById(R.id.editStudentID);
        signoutStudentIdInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(31), new FileNameInputFilter2() });
        signoutPasswordInput = (EditText) signoutView.findViewById(R.id.editPassword);
        signoutPasswordInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(31)});
        signoutButton = (StyleButton) signoutView.findViewById(R.id.btnSignout);
        signoutClickListener = new SignInValidateListener(this);
    }

    @Override
    public void bindEvents() {
        // Both action buttons start disabled; the id watchers enable them once the trimmed id is
        // non-empty.
        studentIdInput.addTextChangedListener(new StudentIdWatcher(this));
        // Losing focus with a non-blank id sends a sign-in check to the service.
        studentIdInput.setOnFocusChangeListener(new StudentIdFocusListener(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        signinButton.setOnClickListener(signinClickListener);
        signinButton.setEnabled(false);

        signoutStudentIdInput.addTextChangedListener(new SignoutStudentIdWatcher(this));
        signoutPasswordInput.addTextChangedListener(new SignoutPasswordWatcher(this));
        signoutButton.setOnClickListener(signoutClickListener);
        signoutButton.setEnabled(false);
    }

    @Override
    public void attachService(Service service){   
        // The cast throws ClassCastException unless the service is a NetworkService.
        networkService = (NetworkService)service;
        // The strings match the names of the two slot methods at the end of this class.
        networkService.signalSigninStatus.connect(this, "slotSigninRequestDataRet");
        networkService.signalSigninCheck.connect(this, "slotSigninCheckRet");
        // Shows the view that matches the service's current state right away.
        updateSigninState(networkService.signinFlagB);
    }

    /**
     * True shows the sign-in view. False shows the sign-out view: with an empty signinId the label
     * and colon are hidden, all inputs are disabled and a not-signed-in message is shown;
     * otherwise the id field is enabled, the password field follows signinFlagA and signinName is
     * shown. A null Boolean throws when unboxed.
     */
    public void updateSigninState(final Boolean bInSigninState) {
        contentContainer.removeAllViews();
        if (bInSigninState) {
            contentContainer.addView(signinView);
        }
        else {
            if (networkService.signinId.isEmpty()) {
                signoutNameLabel.setVisibility(View.INVISIBLE);
                signoutColonText.setVisibility(View.INVISIBLE);
                signoutStudentIdInput.setEnabled(false);
                signoutPasswordInput.setEnabled(false);
                signoutButton.setEnabled(false);
                signoutNameValue.setText(R.string.frm_classroom_signin_not);
            }
            else {
                signoutNameLabel.setVisibility(View.VISIBLE);
                signoutColonText.setVisibility(View.VISIBLE);

                signoutStudentIdInput.setEnabled(true);
                signoutPasswordInput.setEnabled(networkService.signinFlagA);
                // The button stays disabled until SignoutStudentIdWatcher sees a non-blank id.
                signoutButton.setEnabled(false);

                signoutNameValue.setText(networkService.signinName);
            }
            contentContainer.addView(signoutView);
        }
    }

    /**
     * Toggles both password fields together; a later updateSigninState call resets the sign-out
     * one from signinFlagA.
     */
    public void setPasswordEnabled(boolean bEnabled){
        passwordInput.setEnabled(bEnabled);

        signoutPasswordInput.setEnabled(bEnabled);
    }

    @Override
    public void refresh() {
        // Rebuilding the view from signinFlagB also disables the sign-out button again.
        this.updateSigninState(networkService.signinFlagB);
    }

    @Override
    public void release()
    {
        // Both signals are disconnected before the field is nulled; afterwards any method that
        // reads networkService throws until attachService runs again.
        networkService.signalSigninStatus.disconnect(this);
        networkService.signalSigninCheck.disconnect(this);
        networkService = null;
    }

    public void hideKeyboard() {
        // 隐藏软键盘
        IBinder pwdImeToken = passwordInput.getWindowToken();
        // Every field's window token is tried because either content view may be the one on
        // screen.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pwdImeToken, 0);

        IBinder idImeToken = studentIdInput.getWindowToken();
        imm.hideSoftInputFromWindow(idImeToken, 0);

        IBinder signoutPwdImeToken = signoutPasswordInput.getWindowToken();
        imm.hideSoftInputFromWindow(signoutPwdImeToken, 0);

        IBinder signoutPwdIdImeToken = signoutStudentIdInput.getWindowToken();
        imm.hideSoftInputFromWindow(signoutPwdIdImeToken, 0);
    }

    public void resetForm() {
        // 每次都要重新输入密码和学号
        studentIdInput.setText("");
        // Clearing the id above fires StudentIdWatcher, which disables the sign-in button and
        // clears the prompt.
        passwordInput.setText("");

        // Reset Form
        signoutStudentIdInput.setText("");
        signoutPasswordInput.setText("");

        // hide keeps the dialog objects for reuse instead of dismissing them.
        if(null != signinDialog && signinDialog.isShowing())
        {
            signinDialog.hide();
        }
        if(null != confirmDialog && confirmDialog.isShowing())
        {
            confirmDialog.hide();
        }

        // Runs after the clears so the sign-out labels that the watchers just made visible are set
        // back to match the service state.
        this.updateSigninState(networkService.signinFlagB);

        hideKeyboard();
    }

    /**
     * Called by both sign-out watchers on every edit; it makes the label visible even when no one
     * is signed in.
     */
    public void showSignoutInfo(){
        signoutNameLabel.setVisibility(View.VISIBLE);
        signoutColonText.setVisibility(View.VISIBLE);
        signoutNameValue.setText(networkService.signinName);
    }

    /**
     * 学生端接收后登录请求反馈数据处理
     */
    public void slotSigninCheckRet(SigninCheckResult data){
        // Only status SIGNIN_TYPE_CHECK acts, and only while signinFlagA is set and info is
        // non-empty; the text becomes prompt + colon + info, so prompt P, colon C and info X give
        // PCX. Status 0 and any other status leave the screen unchanged.
        if(data.status != 0) {

            if (data.status == NetworkService.SIGNIN_TYPE_CHECK) {
                if (networkService.signinFlagA && !data.info.isEmpty()) {
                    String prompt = resources.getString(R.string.frm_classroom_signin_prompt);
                    prompt = prompt + resources.getString(R.string.frm_classroom_signin_colon) + data.info;
                    signinPromptText.setText(prompt);
                }
            }
        }
    }

    /**
     * 0 opens the cleared personal-info dialog, SIGNIN_STATE_ACTIVE (1) shows the password error, and
     * SIGNIN_STATE_DATA shows the confirm dialog filled from the service. Other values do nothing.
     */
    public void slotSigninRequestDataRet(Integer arg){
        // arg is unboxed for each comparison, so a null Integer throws.
        if(arg == 0)
        {
            if(! signinDialog.isShowing())
            {
                signinDialog.show();
                // As in showSigninDialog, the button exists only after show, and OK starts
                // disabled on each opening.
                signinDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

                // 获取控件
                EditText editName = (EditText) signinDialog.findViewById(R.id.editName);
                EditText editSex = (EditText) signinDialog.findViewById(R.id.editSex);
                EditText editClass = (EditText) signinDialog.findViewById(R.id.editClass);
                EditText editGrade = (EditText) signinDialog.findViewById(R.id.editDepartment);

                // 清空内容
                editName.setText("");
                editSex.setText("");
                editClass.setText("");
                editGrade.setText("");

                // 自动聚焦姓名栏
                editName.requestFocus();
            }
        }
        else if(arg == NetworkService.SIGNIN_STATE_ACTIVE)
        {
            // 密码验证失败文字提示
            signinPromptText.setText(R.string.frm_classroom_signin_password_error);
        }
        else if(arg == NetworkService.SIGNIN_STATE_DATA)
        {
            // 显示确认框之前隐藏软键盘
            hideKeyboard();

            // hideKeyboard above runs even when the dialog is already open; only showing and
            // filling are skipped.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();

                // 获取控件
                TextView textName = (TextView) confirmDialog.findViewById(R.id.textName);
                TextView textSex = (TextView) confirmDialog.findViewById(R.id.textSex);
                TextView textClass = (TextView) confirmDialog.findViewById(R.id.textClass);
                TextView textGrade = (TextView) confirmDialog.findViewById(R.id.textDepartment);

                textName.setText(networkService.signinName);
                textSex.setText(networkService.signinClass);
                textClass.setText(networkService.signinSchool);
                textGrade.setText(networkService.signinGrade);
            }
        }
    }


}
