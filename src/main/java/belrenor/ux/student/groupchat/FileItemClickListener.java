/*
 * Opens a tapped shared file in another app. The click position indexes the ShareFileItemAdapter
 * rows, whose "file_path" becomes a URI typed by SystemMonitor.getMimeType and sent as an
 * ACTION_VIEW intent; a missing viewer app is reported with a toast.
 */
package belrenor.ux.student.groupchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;
import belrenor.liba.SystemMonitor;
import belrenor.ux.student.groupchat.data.ShareFileItemAdapter;

/**
 * 文件大纲被点击后的响应事件。
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {
    private ShareFilePresenter owner;

    FileItemClickListener(ShareFilePresenter owner) { this.owner = owner; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<Map<String, Object>> list=  ((ShareFileItemAdapter)owner.fileList.getAdapter()).getData();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        String path = (String)list.get(position).get("file_path");
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(owner.activity, owner.activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        String mimeType = SystemMonitor.getMimeType(path);
        intent.setDataAndType(uri, mimeType);
        try {
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(owner.activity, R.string.toast_no_application_available, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
