package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belrenor.classroom.client.R;
import belrenor.cloud.ux.CloudActivity;
import belrenor.start.StartHost;
import belrenor.stubs.CloudBoxServer;
import belrenor.stubs.ShadowCloudJNIBinder;
import belrenor.stubs.TeacherConsole;
import belrenor.ux.student.form.MainActivity;

/** The cloud screen against the box stand-in: login, teacher control, black list, student disk. */
@RunWith(RobolectricTestRunner.class)
public class CloudScreenTest {
    CloudBoxServer box;
    CloudActivity activity;
    View cloudButton;
    Intent started;

    @Before
    public void setUp() throws Exception {
        box = new CloudBoxServer().start();
        TeacherConsole.reset();
        StartHost host = new StartHost();
        MainActivity main = host.start();
        cloudButton = main.findViewById(R.id.btnCloud);
        cloudButton.performClick();
        started = shadowOf(main).getNextStartedActivity();
        activity = (CloudActivity) host.launch(started);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCloudJNIBinder.reportAp();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        box.stop();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    void login(String user, String pwd) {
        ((EditText) activity.findViewById(R.id.ap_devices_user)).setText(user);
        ((EditText) activity.findViewById(R.id.ap_devices_passwd)).setText(pwd);
        activity.findViewById(R.id.login_button).performClick();
    }

    boolean shown(String tag) {
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void cloudButtonOpensCloudScreen() {
        assertEquals(View.VISIBLE, cloudButton.getVisibility());
        assertEquals(CloudActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void boxAccessPointShows() {
        assertEquals("ClassCloud", ((TextView) activity.findViewById(R.id.ap_devices_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        int failed = ShadowCloudJNIBinder.loginFailed.size();
        login("teacher", "bad");
        await(() -> ShadowCloudJNIBinder.loginFailed.size() > failed);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(1)"));
        assertEquals("teacher", ShadowCloudJNIBinder.loginFailed.get(ShadowCloudJNIBinder.loginFailed.size() - 1));
        assertTrue(!shown("control_fragment"));
    }

    @Test
    public void teacherSetsStrategyAndBlackList() throws Exception {
        login("teacher", "123456");
        await(() -> shown("control_fragment"));

        activity.findViewById(R.id.strategy_blacklist).performClick();
        await(() -> "blacklist".equals(box.strategyMode));

        activity.findViewById(R.id.policy_manager).performClick();
        await(() -> shown("BlackWhiteListFragment"));
        BlackWhiteListFragment lists = (BlackWhiteListFragment) activity.getFragmentManager().findFragmentByTag("BlackWhiteListFragment");
        // The black list opens by a tap on its label in the tab strip.
        StartHost.idle(100);
        View tabs = lists.tabHost.getTabWidget();
        View blackTab = tabs.findViewById(R.id.item2_layout);
        StartHost.touch(tabs, (blackTab.getLeft() + blackTab.getWidth() / 2) + "," + blackTab.getHeight() / 2);
        assertEquals(1, lists.tabHost.getCurrentTab());
        activity.findViewById(R.id.add_button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(2000)).setText("games.example");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> box.blackList.contains("games.example"));

        BWListBrowser black = lists.blackListBrowser;
        await(() -> black.getCurrentAdapter().getCount() == 1);
        black.getCurrentGridView().performItemClick(null, 0, 0);
        activity.findViewById(R.id.delete_button).performClick();
        ((belrenor.cloud.ux.common.SelectDialog) ShadowDialog.getLatestDialog()).getButton(1).performClick();
        await(() -> box.blackList.isEmpty());
    }

    @Test
    public void teacherFollowsDeviceAndReopensNetwork() throws Exception {
        login("teacher", "123456");
        await(() -> shown("control_fragment"));

        activity.findViewById(R.id.strategy_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.other).performClick();
        await(() -> shown(FollowDevicesFragment.TAG));
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.devices_grid);
        await(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // A slow box answers after the picker has closed; closing it must not drop the answer.
        Fragment picker = activity.getFragmentManager().findFragmentByTag(FollowDevicesFragment.TAG);
        box.held = new java.util.concurrent.CountDownLatch(1);
        activity.findViewById(R.id.complete_button).performClick();
        await(() -> picker.getActivity() == null);
        box.held.countDown();
        TextView policy = (TextView) activity.findViewById(R.id.policy_info);
        await(() -> policy.getText().toString().equals("Follow mode: pad-02"));
        assertEquals("follow", box.strategyMode);
        assertEquals("AA:BB:CC:00:00:02", box.strategyMac);

        // Closing asks first; a cancel sends nothing and leaves the switch on.
        android.widget.ToggleButton disk = (android.widget.ToggleButton) activity.findViewById(R.id.cloud_disk_button);
        disk.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((belrenor.cloud.ux.common.SelectDialog) ShadowDialog.getLatestDialog()).getButton(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(disk.isChecked());
        assertTrue(box.diskStarted);

        android.widget.ToggleButton network = (android.widget.ToggleButton) activity.findViewById(R.id.network_button);
        network.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((belrenor.cloud.ux.common.SelectDialog) ShadowDialog.getLatestDialog()).getButton(1).performClick();
        await(() -> !box.networkOpen && activity.findViewById(R.id.close_network_layout).isShown());
        assertTrue(network.isShown());
        policy.setText("");
        network.performClick();
        await(() -> box.networkOpen && activity.findViewById(R.id.open_network_layout).isShown());
        // The reply writes the policy text again, naming the followed device.
        assertEquals("Follow mode: pad-02", policy.getText().toString());
    }

    @Test
    public void studentMakesFolderInSubfolderAndLeavesUploadPicker() throws Exception {
        clearStudentDisk();
        new jcifs.smb.SmbFile("smb://127.0.0.1/cloud/stu1/sub/").mkdir();
        java.io.File dcim = new java.io.File(belrenor.cloud.files.FileUtils.externalStoragePath, "DCIM");
        dcim.mkdirs();
        java.nio.file.Files.write(new java.io.File(dcim, "photo.png").toPath(), new byte[10]);
        belrenor.cloud.ux.disk.SmbFileBrowser browser = selectOnlyStudentDiskEntry();
        belrenor.cloud.ux.common.DataListAdapter<belrenor.cloud.ux.disk.CloudFileItem> files = browser.getAdapter();
        await(() -> files.getCount() == 0);

        activity.findViewById(R.id.btnMore).performClick();
        StorageManagerFragment disk = (StorageManagerFragment) activity.getFragmentManager().findFragmentByTag("StorageManagerFragment");
        disk.moreMenu.getContentView().findViewById(R.id.create_folder).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(2000)).setText("inner");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> files.getCount() == 1);
        assertTrue(new jcifs.smb.SmbFile("smb://127.0.0.1/cloud/stu1/sub/inner/").exists());
        assertTrue(!new jcifs.smb.SmbFile("smb://127.0.0.1/cloud/stu1/inner/").exists());

        // The upload picker opens on its gallery, and its Back label closes it.
        activity.findViewById(R.id.btnUpload).performClick();
        await(() -> shown("UploadFragment"));
        UploadFragment picker = (UploadFragment) activity.getFragmentManager().findFragmentByTag("UploadFragment");
        assertEquals(1, picker.galleryBrowser.adapter.getCount());
        activity.findViewById(R.id.cloud_left).performClick();
        await(() -> shown("StorageManagerFragment") && !shown("UploadFragment"));
        assertTrue(!activity.findViewById(R.id.cloud_left).isShown());

        // The path's first part, the disk's root, opens the folder above.
        ((android.view.ViewGroup) browser.findViewById(R.id.path_info)).getChildAt(0).performClick();
        await(() -> files.getCount() == 1 && files.getItem(0).Name.equals("sub/"));
    }

    @Test
    public void accountDiskListsOnlyThatAccount() throws Exception {
        clearStudentDisk();
        new jcifs.smb.SmbFile("smb://127.0.0.1/cloud/stu1/mine.txt").createNewFile();
        login("teacher", "123456");
        await(() -> shown("control_fragment"));
        activity.findViewById(R.id.account_manager).performClick();
        await(() -> shown(AccountManagerFragment.TAG));
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.devices_grid);
        await(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StartHost.idle(100);
        grid.getChildAt(0).findViewById(R.id.account_cloud_disk_button).performClick();
        await(() -> shown(StorageManagerFragment.TAG));
        belrenor.cloud.ux.disk.SmbFileBrowser browser = (belrenor.cloud.ux.disk.SmbFileBrowser) activity.findViewById(R.id.smbFileBrowser);
        await(() -> browser.getAdapter().getCount() == 1 && browser.getAdapter().getItem(0).Name.equals("mine.txt"));
    }

    @Test
    public void studentDiskUploadRenameDelete() throws Exception {
        clearStudentDisk();
        login("stu1", "654321");
        await(() -> shown("StorageManagerFragment"));
        belrenor.cloud.ux.disk.SmbFileBrowser browser = (belrenor.cloud.ux.disk.SmbFileBrowser) activity.findViewById(R.id.smbFileBrowser);
        belrenor.cloud.ux.common.DataListAdapter<belrenor.cloud.ux.disk.CloudFileItem> files = browser.getAdapter();

        java.io.File local = new java.io.File(activity.getFilesDir(), "report.txt");
        java.nio.file.Files.write(local.toPath(), new byte[1234]);
        belrenor.cloud.http.entity.FileInfo picked = new belrenor.cloud.http.entity.FileInfo();
        picked.Name = local.getName();
        picked.Path = local.getPath();
        java.util.ArrayList<belrenor.cloud.http.entity.FileInfo> selection = new java.util.ArrayList<>();
        selection.add(picked);
        activity.getNetworkService().mCloudJNIBinder.uploadCallback.emit(selection);
        await(() -> files.getCount() == 1 && files.getItem(0).Name.equals("report.txt"));
        assertEquals(1234, files.getItem(0).Size);
        android.widget.ListView list = (android.widget.ListView) browser.findViewById(R.id.file_list);
        View cell = files.getView(0, null, list);
        assertEquals(belrenor.cloud.files.FileUtils.formatSize(1234), ((TextView) cell.findViewById(R.id.file_size)).getText().toString());

        list.performItemClick(cell, 0, 0);
        activity.findViewById(R.id.btnMore).performClick();
        StorageManagerFragment disk = (StorageManagerFragment) activity.getFragmentManager().findFragmentByTag("StorageManagerFragment");
        disk.moreMenu.getContentView().findViewById(R.id.rename).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(2000)).setText("notes.txt");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> files.getCount() == 1 && files.getItem(0).Name.equals("notes.txt"));

        list.performItemClick(files.getView(0, null, list), 0, 0);
        activity.findViewById(R.id.btnDelete).performClick();
        ((belrenor.cloud.ux.common.SelectDialog) ShadowDialog.getLatestDialog()).getButton(1).performClick();
        await(() -> files.getCount() == 0);
    }

    @Test
    public void emptyFileDownloadKeepsOldLocalFileAndSavesAnEmptyCopy() throws Exception {
        clearStudentDisk();
        new jcifs.smb.SmbFile("smb://127.0.0.1/cloud/stu1/empty.txt").createNewFile();
        java.io.File folder = new java.io.File(belrenor.cloud.ux.disk.SmbFileBrowser.DOWNLOAD_PATH);
        belrenor.cloud.files.FileUtils.deleteRecursively(folder);
        folder.mkdirs();
        java.nio.file.Files.write(new java.io.File(folder, "empty.txt").toPath(), "old".getBytes());
        selectOnlyStudentDiskEntry();
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btnDownload).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.it_has_been_saved_to_my_download), ShadowToast.getTextOfLatestToast());
        // Like a non-empty file, the download takes a free numbered name beside the old file.
        assertEquals(3, new java.io.File(folder, "empty.txt").length());
        assertTrue(new java.io.File(folder, "empty(1).txt").isFile());
        assertEquals(0, new java.io.File(folder, "empty(1).txt").length());
    }

    @Test
    public void userMenuChangesPasswordAndLogsOut() throws Exception {
        login("teacher", "123456");
        await(() -> shown("control_fragment"));
        activity.findViewById(R.id.cloud_user_name).performClick();
        java.lang.reflect.Field menuField = belrenor.cloud.ux.common.PopupManager.class.getDeclaredField("menuWindow");
        menuField.setAccessible(true);
        View menu = ((android.widget.PopupWindow) menuField.get(null)).getContentView();

        menu.findViewById(R.id.modify_passwd).performClick();
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(2000)).setText("123456");
        ((EditText) form.findViewById(2001)).setText("abcdef");
        form.findViewById(R.id.ok).performClick();
        await(() -> box.accounts.get("teacher")[0].equals("abcdef"));

        menu.findViewById(R.id.exit_accound).performClick();
        ((belrenor.cloud.ux.common.SelectDialog) ShadowDialog.getLatestDialog()).getButton(1).performClick();
        await(() -> !shown("control_fragment"));
        assertTrue(shown("login_fragment"));
    }

    @Test
    public void statusQueuedWhenServiceIsDestroyedIsDropped() throws Exception {
        org.robolectric.android.controller.ServiceController<belrenor.cloud.nt.NetworkService> cloud =
                org.robolectric.Robolectric.buildService(belrenor.cloud.nt.NetworkService.class).create();
        // As the service's network check does when the status changes: a status task is queued.
        java.lang.reflect.Method changed =
                belrenor.cloud.nt.NetworkService.class.getDeclaredMethod("onWifiStatusChanged", Boolean.class);
        changed.setAccessible(true);
        changed.invoke(cloud.get(), true);
        cloud.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clearStudentDisk() throws Exception {
        for (jcifs.smb.SmbFile old : new jcifs.smb.SmbFile("smb://127.0.0.1/cloud/stu1/").listFiles()) {
            old.delete();
        }
    }

    /** The student logs in to a disk that holds one entry and selects it; returns the disk's browser. */
    private belrenor.cloud.ux.disk.SmbFileBrowser selectOnlyStudentDiskEntry() throws Exception {
        login("stu1", "654321");
        await(() -> shown("StorageManagerFragment"));
        belrenor.cloud.ux.disk.SmbFileBrowser browser = (belrenor.cloud.ux.disk.SmbFileBrowser) activity.findViewById(R.id.smbFileBrowser);
        belrenor.cloud.ux.common.DataListAdapter<belrenor.cloud.ux.disk.CloudFileItem> files = browser.getAdapter();
        await(() -> files.getCount() == 1);
        android.widget.ListView list = (android.widget.ListView) browser.findViewById(R.id.file_list);
        list.performItemClick(files.getView(0, null, list), 0, 0);
        return browser;
    }
}
