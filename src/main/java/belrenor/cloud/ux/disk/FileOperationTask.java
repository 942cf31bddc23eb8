package belrenor.cloud.ux.disk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

/**
 * Runs one disk operation off the main thread. The parameters are the action name and its
 * arguments (ASYNC_QUERY_LIST path; ASYNC_CREATE_FOLDER name; ASYNC_FILE_RENAME newName;
 * ASYNC_DELETE_FILES, ASYNC_DOWNLOAD_FILES, ASYNC_UPLOAD_FILES on the task's items); the result is
 * the action name, or the RESULT_FAILD_* name of its failure. Progress is (0 = upload / 1 =
 * download, item index, percent).
 */
public abstract class FileOperationTask extends AsyncTask<String, Integer, Object> {
    protected Context context;
    List<CloudFileItem> uploadItems = new ArrayList<CloudFileItem>();
    List<CloudFileItem> downloadItems = new ArrayList<CloudFileItem>();
    /** Items of a delete or rename (the first one). */
    List<CloudFileItem> items = new ArrayList<CloudFileItem>();
    String createFolderName;
    boolean scrollToTop;
    boolean openAfterDownload;

    protected FileOperationTask(Context context) {
        this.context = context;
    }

    public abstract String getRootPath();

    public abstract String getSearchPath();

    public abstract boolean loadFileList(String path);

    public abstract void showProgress(Integer... values);

    /** The items the running operation works on. */
    public List<CloudFileItem> getItems() {
        return !uploadItems.isEmpty() ? uploadItems : !downloadItems.isEmpty() ? downloadItems : items;
    }

    /** The entries of an SMB folder (folder names end with "/"). */
    protected List<CloudFileItem> queryItems(String path) throws IOException {
        List<CloudFileItem> list = new ArrayList<CloudFileItem>();
        for (SmbFile file : new SmbFile(path).listFiles()) {
            CloudFileItem item = new CloudFileItem(file.getName());
            item.Path = file.getPath();
            item.parentPath = path;
            item.IsDirectory = file.isDirectory();
            item.Size = item.IsDirectory ? 0 : file.length();
            item.ModifyTime = file.lastModified();
            list.add(item);
        }
        return list;
    }

    @Override
    protected Object doInBackground(String... params) {
        String action = params[0];
        try {
            if (action.equals("ASYNC_QUERY_LIST")) {
                return loadFileList(params[1]) ? action : "RESULT_FAILD_QUERYLIST";
            } else if (action.equals("ASYNC_CREATE_FOLDER")) {
                try {
                    new SmbFile(getSearchPath() + params[1] + "/").mkdir();
                    createFolderName = params[1];
                    return action;
                } catch (IOException e) {
                    return "RESULT_FAILD_CREATEFOLDER";
                }
            } else if (action.equals("ASYNC_FILE_RENAME")) {
                CloudFileItem item = items.get(0);
                String target = item.parentPath + params[1] + (item.IsDirectory ? "/" : "");
                try {
                    new SmbFile(item.Path).renameTo(new SmbFile(target));
                    createFolderName = params[1];
                    return action;
                } catch (IOException e) {
                    return item.IsDirectory ? "RESULT_FAILD_RENAME_FOLDER" : "RESULT_FAILD_RENAME_FILE";
                }
            } else if (action.equals("ASYNC_DELETE_FILES")) {
                try {
                    for (CloudFileItem item : items) {
                        item.delete();
                    }
                    return action;
                } catch (IOException e) {
                    return "RESULT_FAILD_DELETE";
                }
            } else if (action.equals("ASYNC_DOWNLOAD_FILES")) {
                for (int i = 0; i < downloadItems.size(); i++) {
                    final int index = i;
                    try {
                        int ret = downloadItems.get(i).download(p -> publishProgress(1, index, p), false);
                        if (ret == 1) {
                            return "RESULT_FILE_NO_EXIST";
                        } else if (ret == 2) {
                            return "RESULT_DIR_CANNOT_DOWNLOAD";
                        }
                    } catch (IOException e) {
                        return "RESULT_FAILD_DOWNLOAD";
                    }
                }
                return action;
            } else if (action.equals("ASYNC_UPLOAD_FILES")) {
                for (int i = 0; i < uploadItems.size(); i++) {
                    final int index = i;
                    try {
                        uploadItems.get(i).upload(p -> publishProgress(0, index, p));
                    } catch (IOException e) {
                        return "RESULT_FAILD_UPLOAD";
                    }
                }
                return action;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }
}
