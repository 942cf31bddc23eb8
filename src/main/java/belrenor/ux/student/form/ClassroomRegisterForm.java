/*
 * Registration screen where the student fills in name, class and ID. attachService stores the
 * network service and passes this form with the slotRegisterResult name to its
 * signalRegisterResult. refresh copies the register info and stored field values from the service
 * into the views, and three text watchers write edits back to the service as the user types.
 * SubmitClickListener2 checks the required fields before sending. slotRegisterResult then switches
 * between an editable form with a submit button and a locked form with a register-again button,
 * based on networkService.registerResult.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;

public final class ClassroomRegisterForm extends FrameHelper {
    private TextView teacherNameView;
    private TextView commentsView;
    private StyleButton submitButton;
    private StyleButton registerAgainButton;
    private TextView nameLabel;
    private TextView classNameLabel;
    private TextView studentIdLabel;
    /**
     * Package-private so that the watchers and listeners in this package can reach these views and
     * messages directly.
     */
    ScrollView scrollView;
    EditText nameEdit;
    EditText classNameEdit;
    EditText studentIdEdit;
    /**
     * Toast texts loaded in setupWindow. SubmitClickListener2 shows one of them when a required
     * field is empty.
     */
    String nullNameMessage;
    String nullClassMessage;
    String nullIdMessage;
    private String haveNameMessage;
    private String haveIdMessage;
    private belrenor.liba.Signal unusedSignal = new belrenor.liba.Signal(Boolean.class);
    public NetworkService networkService = null;
    /**
     * Bit flags tested against networkService.registerInfo.flags: 1, 2 and 4 mark name, class and
     * ID as required. A flags value of 5, for example, requires name and ID only.
     */
    public static int FLAG_REQUIRE_NAME = 1;
    public static int FLAG_REQUIRE_CLASS = 2;
    public static int FLAG_REQUIRE_ID = 4;
    public static int FLAG_REGISTERED = 8;
    private static int sMinimumGestureCount;

    public ClassroomRegisterForm(Activity activity) {
        super(activity);
    }

    /**
     * Null and empty both count as empty, while a string of spaces counts as non-empty. The
     * watchers trim before storing, though, so a field of only spaces ends up empty.
     */
    static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    @Override
    public final void initViews() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_classroom_register, null);

        final ClassroomRegisterForm that = this;
        // The attach listener notifies MainActivity of attach changes and, on detach, hides the
        // keyboard and clears the fields' focus.
        rootView.addOnAttachStateChangeListener(new RegisterAttachListener(that));
        rootView.addOnLayoutChangeListener(new RegisterLayoutChangeListener(that));
    }

    @Override
    public final void attachService(Service bindedService) {
        networkService = (NetworkService) bindedService;

        // Passes this form together with the name of the slot method below.
        networkService.signalRegisterResult.a(this, "slotRegisterResult");
    }

    @Override
    public final void initData() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        teacherNameView = (TextView) rootView.findViewById(R.id.textTeacherName);
        commentsView = (TextView) rootView.findViewById(R.id.textComments);
        nameLabel = (TextView) rootView.findViewById(R.id.fieldName);
        classNameLabel = (TextView) rootView.findViewById(R.id.fieldClassName);
        studentIdLabel = (TextView) rootView.findViewById(R.id.fieldStudentID);
        nameEdit = (EditText) rootView.findViewById(R.id.editName);
        // LengthFilter caps each field at 30 characters, and each field gets its own filter array.
        InputFilter[] nameLimit = new InputFilter[]{
                new InputFilter.LengthFilter(30),
                new FileNameInputFilter() // 只允许输入文件名允许的字符
        };
        nameEdit.setFilters(nameLimit);
        classNameEdit = (EditText) rootView.findViewById(R.id.editClassName);
        InputFilter[] classLimit = new InputFilter[]{
                new InputFilter.LengthFilter(30),
                new FileNameInputFilter() // 只允许输入文件名允许的字符
        };
        classNameEdit.setFilters(classLimit);
        studentIdEdit = (EditText) rootView.findViewById(R.id.editStudentID);
        InputFilter[] idLimit = new InputFilter[]{
                new InputFilter.LengthFilter(30),
                new FileNameInputFilter() // 只允许输入文件名允许的字符
        };
        studentIdEdit.setFilters(idLimit);
        submitButton = (StyleButton) rootView.findViewById(R.id.btnSubmit);
        registerAgainButton = (StyleButton) rootView.findViewById(R.id.btnRegisterAgain);
    }

    @Override
    public final void bindEvents() {
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        classNameEdit.addTextChangedListener(new ClassNameTextWatcher(this));
        studentIdEdit.addTextChangedListener(new StudentIdTextWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener2(this));

        registerAgainButton.setOnClickListener(new RegisterAgainClickListener(this));
    }

    @Override
    public final void setupWindow() {
        // Loaded once here and reused by the toasts in slotRegisterResult and
        // SubmitClickListener2.
        nullNameMessage = resources.getString(R.string.frm_classroom_register_nullname);
        nullClassMessage = resources.getString(R.string.frm_classroom_register_nullclass);
        nullIdMessage = resources.getString(R.string.frm_classroom_register_nullid);
        haveNameMessage = resources.getString(R.string.frm_classroom_register_havename);
        haveIdMessage = resources.getString(R.string.frm_classroom_register_haveid);
    }

    @Override
    public final void refresh() {
        Log.d("belrenor", "FrmClassroomRegister, restoreUi()");
        teacherNameView.setText(networkService.registerInfo.teacherName);
        commentsView.setText(networkService.registerInfo.comments);
        // Each required flag shows its field's label. A clear flag uses INVISIBLE rather than
        // GONE, so the label keeps its space. With flags 3, the name and class labels show and the
        // ID label is hidden.
        boolean flag_name = (networkService.registerInfo.flags & FLAG_REQUIRE_NAME) != 0;
        boolean flag_class = (networkService.registerInfo.flags & FLAG_REQUIRE_CLASS) != 0;
        boolean flag_id = (networkService.registerInfo.flags & FLAG_REQUIRE_ID) != 0;
        nameLabel.setVisibility(flag_name ? View.VISIBLE : View.INVISIBLE);
        classNameLabel.setVisibility(flag_class ? View.VISIBLE : View.INVISIBLE);
        studentIdLabel.setVisibility(flag_id ? View.VISIBLE : View.INVISIBLE);
        // setText fires the bound text watchers, which write the trimmed text back into the same
        // service fields. For example, " Ann " comes back as "Ann", and a null value is stored
        // back as an empty string.
        nameEdit.setText(networkService.registerName);
        // registerPhone holds the class name and registerEmail holds the student ID, matching
        // ClassNameTextWatcher and StudentIdTextWatcher.
        classNameEdit.setText(networkService.registerPhone);
        studentIdEdit.setText(networkService.registerEmail);
        // Reapplies the current result so that buttons, focus and enabled state match
        // registerResult after a refresh.
        slotRegisterResult();
    }

    @Override
    public final void release() {
        // Passes the form to the signal again without a method name, then drops the service.
        // slotRegisterResult and the watchers read networkService, so they must not run after
        // this.
        networkService.signalRegisterResult.a(this);
        networkService = null;
    }

    public final void slotRegisterResult() {
        // A result of 0 locks the form. Results 1 and 3 reopen it with a toast on the name or ID
        // field. Any other value, such as the -1 set by RegisterAgainClickListener, reopens it and
        // focuses the first required field.
        if (networkService.registerResult == 0) {
            // 注册成功, 显示重新注册按钮, 禁用输入框, 隐藏软键盘
            networkService.registerInfo.flags &= ~FLAG_REGISTERED;
            submitButton.setVisibility(View.GONE);
            registerAgainButton.setVisibility(View.VISIBLE);
            InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(classNameEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(studentIdEdit.getWindowToken(), 0);
            // Focus is cleared before the fields are disabled, so no locked field keeps the
            // cursor.
            nameEdit.clearFocus();
            classNameEdit.clearFocus();
            studentIdEdit.clearFocus();
            nameEdit.setEnabled(false);
            classNameEdit.setEnabled(false);
            studentIdEdit.setEnabled(false);
        } else {
            //注册失败, 显示注册按钮, 启用输入框
            submitButton.setVisibility(View.VISIBLE);
            registerAgainButton.setVisibility(View.GONE);
            nameEdit.setEnabled(true);
            classNameEdit.setEnabled(true);
            studentIdEdit.setEnabled(true);
            if (networkService.registerResult == 1) {
                nameEdit.requestFocus();
                android.widget.Toast toast = Toast.makeText(activity, haveNameMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (networkService.registerResult == 3) {
                studentIdEdit.requestFocus();
                android.widget.Toast toast = Toast.makeText(activity, haveIdMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // Focus goes to the first required field in name, class, ID order, and to the name
                // field when no flag is set. With flags 6, the class field gets focus.
                boolean flag_name = (networkService.registerInfo.flags & FLAG_REQUIRE_NAME) != 0;
                boolean flag_class = (networkService.registerInfo.flags & FLAG_REQUIRE_CLASS) != 0;
                boolean flag_id = (networkService.registerInfo.flags & FLAG_REQUIRE_ID) != 0;
                if (flag_name) {
                    nameEdit.requestFocus();
                } else if (flag_class) {
                    classNameEdit.requestFocus();
                } else if (flag_id) {
                    studentIdEdit.requestFocus();
                } else {
                    nameEdit.requestFocus();
                }
            }
        }
    }
}
