/*
 * Shows the shared files and reacts to changes reported by the chat binder. The constructor finds
 * the ListView, attaches FileItemClickListener for opening files and registers FileUpdateListener
 * on the event bus. attachService then installs the binder's shareFileAdapter and connects
 * attachChangeSignal to slotProcessFile. Each signal edits the adapter's row maps by action code,
 * deleting files on disk for removals, and then flushes the adapter.
 */
package belrenor.ux.student.groupchat;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.ChatJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.FileBrowser;
import belrenor.ux.student.groupchat.data.ShareFileItemAdapter;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

public final class ShareFilePresenter extends FrameHelper {
    /**
     * Package-visible so FileItemClickListener can read the adapter rows; it has no adapter until
     * attachService.
     */
    ListView fileList = null;
    private NetworkService service;

    /**
     * 分享项类的表示类。
     * @param act 持有布局的 Activity。
     * @param contentView 分享项列表的布局。
     */
    public ShareFilePresenter(Activity act, ViewGroup contentView) {
        super(act, contentView);

        initFileList();
    }

    private void initFileList() {
        findList();
        bindClickListener();
        registerUpdateEvent();
    }

    private void findList() {
        fileList = (ListView) rootView.findViewById(R.id.chat_list_share_file_info);
        fileList.setCacheColorHint(Color.TRANSPARENT);
    }

    private void bindClickListener() {
        fileList.setOnItemClickListener(new FileItemClickListener(this));
    }

    private void registerUpdateEvent() {
        EventBus.getInstance().register(EventType.EV_BLL_SHARE_FILE_PANE_UPDATE, new FileUpdateListener(this));
    }

    @Override
    public final void initViews() { }

    @Override
    public final void initData() { }

    @Override
    public final void bindEvents() { }

    @Override
    public final void refresh() { }

    @Override
    public final void setupWindow() { }

    @Override
    public final void attachService(Service service) {
        this.service = (NetworkService)service;
        ChatJNIBinder cBinder = this.service.getChatBinder();
        cBinder.attachChangeSignal.connect(this, "slotProcessFile");
        // The adapter belongs to the binder rather than this presenter, and flushing right away
        // draws whatever rows it already holds.
        fileList.setAdapter(cBinder.shareFileAdapter);
        ((ShareFileItemAdapter)fileList.getAdapter()).flush();
    }

    @Override
    public final void release() {
        service.getChatBinder().attachChangeSignal.disconnect(this);
        // Detaches the shared adapter; slotProcessFile must not run after this, since getAdapter()
        // would return null.
        fileList.setAdapter(null);
        service = null;
    }

    /**
     * Action codes: 0 clears the rows, 1 appends a row for file, 2 deletes the row with fileId and
     * its file on disk, 3 deletes every listed file and clears the rows, and any other value only
     * flushes. file is read only for action 1.
     */
    public final void slotProcessFile(File file, Integer fileId, Integer action) {
        List<Map<String, Object>> list = ((ShareFileItemAdapter)fileList.getAdapter()).getData();
        switch (action) {
            // 初始化
            case 0: {
                list.clear();
                break;
            }
            // 增加
            case 1: {
                Map<String, Object> item = new HashMap<>();
                item.put("file_name", file.getName());
                item.put("file_id", fileId);
                item.put("file_size", FileBrowser.formatSize(file.length()));
                item.put("file_path", file.getPath());
                list.add(item);
                break;
            }
            // 删除
            case 2: {
                // Stops after the first row with a matching "file_id"; the break after remove
                // avoids a ConcurrentModificationException.
                for (Map<String, Object> aList : list) {
                    int id = ((Integer) aList.get("file_id")).intValue();
                    if (id != fileId.intValue()) {
                        continue;
                    }

                    String path = (String)aList.get("file_path");
                    File f = new File(path);
                    if (f.exists()) {
                        // The delete result is ignored, so the row is removed even if the file
                        // stays on disk.
                        f.delete();
                    }

                    list.remove(aList);
                    break;
                }
                break;
            }
            // 清空
            case 3: {
                for (Map<String, Object> aList : list) {
                    String path = (String) aList.get("file_path");
                    File f = new File(path);
                    if (f.exists()) {
                        f.delete();
                    }
                }

                list.clear();
                break;
            }
            default:
                break;
        }

        ((ShareFileItemAdapter)fileList.getAdapter()).flush();
    }
}
