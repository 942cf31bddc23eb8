/*
 * Drives an SmbFileBrowser through FileOperationTask. loadFileList queries a path, drops temporary
 * upload files, sorts the rest and stages them in fileInfoList and queryPath. onPostExecute
 * receives an action string and, for "ASYNC_QUERY_LIST", publishes the staged list and path to the
 * browser's adapter, navigator and list view. For other actions it shows messages, re-queries or
 * restarts uploads. showProgress shows upload or download progress for one item and triggers the
 * follow-up once the last item reaches 100.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.files.FileSorter;
import belrenor.cloud.files.FileUtils;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.CloudRequestTask;

public final class SmbFileBrowserTask extends FileOperationTask {

	/**
	 * Shared UI and path state; this task writes currentPath, searchPath and sorter into it.
	 */
	private SmbFileBrowser browser;
	
	public SmbFileBrowserTask(SmbFileBrowser browser, Context context) {
		super(context);
		this.browser = browser;
	}


	@Override
	public final String getRootPath() {
		return browser.rootPath;
	}

	@Override
	public final String getSearchPath() {
		return this.browser.searchPath;
	}

	/**
	 * Filled by loadFileList and handed to the adapter only on "ASYNC_QUERY_LIST".
	 */
	private List<CloudFileItem> fileInfoList = new ArrayList<CloudFileItem>();
	private String queryPath;
	
	@Override
	public final boolean loadFileList(String path) {
		List<CloudFileItem> itemList = null;
		try {
			// 取得当前目录下的文件
			itemList = super.queryItems(path);
		} catch (IOException e) {
			DisplayUtils.showToast(context,
					String.format(context.getString(R.string.frm_filecast_toast_file_cannotopen), path));
			e.printStackTrace();
		}

		if (itemList == null) {
			// 加载文件失败
			return false;
		}

		// 删除临时文件
		for (int i = itemList.size() - 1; i >= 0; i--) {
			CloudFileItem item = itemList.get(i);
			if (item.isTemporary()) {
				itemList.remove(i);

				// 仅当mUploadSmbTask停止运行时才删除临时文件
				Log.v("ccc", "mUploadSmbTask.getStatus():" + browser.uploadTask.getStatus());
				// A temp file is always hidden, but deleted only when the upload task is FINISHED,
				// so a running upload keeps its partial file.
				if (browser.uploadTask.getStatus() == AsyncTask.Status.FINISHED) {
					Log.v("ccc", "删除临时文件:" + item.Path);
					try {
						item.delete();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// 排序列表
		if (browser.sorter == null)
			browser.sorter = new FileSorter();
		// When foldersFirst is off, the whole sorted list is reversed rather than re-sorted.
		Collections.sort(itemList, browser.sorter.getComparator());
		if (!browser.sorter.getFoldersFirst()) {
			Collections.reverse(itemList);
		}
		
		queryPath = path;
		fileInfoList.clear();
		fileInfoList.addAll(itemList);
		return true;
	}







	@Override
	public final void onPostExecute(Object result) {

		// result must be a String or the cast fails. The message and running-task removal happen
		// before the null check, so they run for every result.
		String action = (String) result;
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		CloudRequestTask.getRunningTasks().remove(this);
		if (action != null) {
			if (action.equals("ASYNC_QUERY_LIST")) {
				
				browser.currentPath = queryPath;
				browser.searchPath = queryPath;
				
				browser.adapter.setShowDataList(fileInfoList);
				Log.v("ccc", "刷新PATH显示条,刷新列表:" + String.valueOf(browser.adapter.getCount()) + ", nCloudFileInfoList.size:" + String.valueOf(fileInfoList.size()) + ", nCreateFolderName:" + createFolderName);
				
				// Selects and highlights the entry whose Name equals the new folder name plus a
				// separator, ignoring case. Clearing the name afterwards stops later refreshes
				// from reselecting it.
				if (null != createFolderName) {
					List<CloudFileItem> curEnts = browser.adapter.getDataShowList();
					for (int nIndex = 0; nIndex < curEnts.size(); nIndex++) {
						if (curEnts.get(nIndex).Name.equalsIgnoreCase(createFolderName + File.separatorChar)) {
							Log.v("ccc", "----------------创建文件夹or重命名高亮并可视----------------");
							browser.listView.setAdapter(browser.adapter);
							browser.listView.setSelection(nIndex);
							browser.adapter.setPickSelected(nIndex);
						}
					}
					createFolderName = null;
				}
				
				// 更新路径
				browser.pathNavigator.setPath(browser.currentPath, true);

				// 更新视图
				browser.updateViews();
				browser.listView.setEmptyView(browser.emptyView);
				
				// 滚动到顶部
				if (scrollToTop)
					browser.listView.setSelection(0);
				
				// 更新按钮
				browser.updateButtons();

			} else if (action.equals("ASYNC_FILE_RENAME")) {
				RefreashList(result);
			} else if (action.equals("ASYNC_CREATE_FOLDER")) {
				RefreashList(result);
			} else if (action.equals("ASYNC_DELETE_FILES")) {
				RefreashList(result);
			} else if (action.equals("ASYNC_DOWNLOAD_FILES")) {

				SmbFileBrowser.showMessage(browser, R.string.it_has_been_saved_to_my_download);
			} else if (action.equals("ASYNC_OPEN_FILES")) {

			} else if (action.equals("ASYNC_UPLOAD_FILES")) {
				SmbFileBrowser.startUpload(browser);
			} else if (action.equals("RESULT_FAILD_QUERYLIST")) {
				SmbFileBrowser.showMessage(browser, R.string.file_query_faild);
				SmbFileBrowser.setLoading(browser, false);
			} else if (action.equals("RESULT_FAILD_DELETE")) {
				SmbFileBrowser.showMessage(browser, R.string.file_delete_faild);
				// A failed delete still re-queries, so the list shows whatever was actually
				// removed.
				SmbFileBrowser.executeTask(browser, new String[]{"ASYNC_QUERY_LIST", browser.currentPath});
			} else if (action.equals("RESULT_FAILD_DOWNLOAD")) {

				SmbFileBrowser.showMessage(browser, R.string.file_download_faild);
				browser.handler.sendEmptyMessage(2);
			} else if (action.equals("RESULT_FAILD_OPEN")) {

				SmbFileBrowser.showMessage(browser, R.string.file_open_faild);
				browser.handler.sendEmptyMessage(2);
			} else if (action.equals("RESULT_FAILD_UPLOAD")) {

				SmbFileBrowser.showMessage(browser, R.string.file_upload_faild);
				browser.handler.sendEmptyMessage(2);
			} else if (action.equals("RESULT_FAILD_CREATEFOLDER")) {
				SmbFileBrowser.showMessage(browser, R.string.folder_create_faild);
			} else if (action.equals("RESULT_FAILD_RENAME_FOLDER")) {
				SmbFileBrowser.showMessage(browser, R.string.folder_rename_faild);
			} else if (action.equals("RESULT_FAILD_RENAME_FILE")) {
				SmbFileBrowser.showMessage(browser, R.string.file_rename_faild);
			} else if (action.equals("RESULT_FILE_NO_EXIST")) {
				SmbFileBrowser.showMessage(browser, R.string.file_not_exist);
				browser.handler.sendEmptyMessage(2);
			} else if (action.equals("RESULT_DIR_CANNOT_DOWNLOAD")) {
				SmbFileBrowser.showMessage(browser, R.string.dir_can_not_download);
				browser.handler.sendEmptyMessage(2);
			}
			// Runs for any non-null action, including ones no branch matches.
			browser.updateState();
		}
	}

	
	/**
	 * Re-queries the current folder and calls startUpload; result is not used.
	 */
	private void RefreashList(Object result) {
		SmbFileBrowser.executeTask(browser, new String[]{"ASYNC_QUERY_LIST", browser.currentPath});
		SmbFileBrowser.startUpload(browser);
	}

	@Override
	public final void showProgress(Integer... values) {	
		// values[0] is 0 for upload and otherwise download, values[1] indexes the item list, and
		// values[2] is the percent. Values above 100, such as 101, update nothing.
		if (values[0] == 0) {
			TextView textView = (TextView) browser.rootView.findViewById(R.id.progressBarInfo);
			ProgressBar progressBar = (ProgressBar) browser.rootView.findViewById(R.id.progressBar);
			TextView fileNameView = (TextView) browser.rootView.findViewById(R.id.fileName);
			// 进度处理中....values[1]位置下标，list位置
			if (values[2] <= 100) {
				long size = uploadItems.get(values[1]).Size;
				fileNameView.setText(uploadItems.get(values[1]).Name);
				// Shows the estimated bytes done, e.g. 50 percent of 2,048,000 gives 1,024,000 of
				// 2,048,000. The product is long because size is long.
				textView.setText(FileUtils.formatSize((values[2] * size) / 100) + "/" + FileUtils.formatSize(size));
				progressBar.setProgress(values[2]);
				// Completion is reacted to only when the last item reaches 100; earlier items
				// reaching 100 only update the bar.
				if (values[2] >= 100 && values[1] == uploadItems.size() - 1) {
					// 上传结束,修改界面，同时重新查询服务器。
					SmbFileBrowser.executeTask(browser, new String[]{"ASYNC_QUERY_LIST", browser.currentPath});
					browser.handler.sendEmptyMessage(2);
				}
			}
		} else {
			TextView textView = (TextView) browser.rootView.findViewById(R.id.progressBarInfo);
			ProgressBar progressBar = (ProgressBar) browser.rootView.findViewById(R.id.progressBar);
			TextView fileNameView = (TextView) browser.rootView.findViewById(R.id.fileName);
			if (values[2] <= 100) {
				long size = downloadItems.get(values[1]).Size;
				fileNameView.setText(downloadItems.get(values[1]).Name);
				textView.setText(FileUtils.formatSize((values[2] * size) / 100) + "/" + FileUtils.formatSize(size));
				progressBar.setProgress(values[2]);
				if (values[2] >= 100 && values[1] == downloadItems.size() - 1) {
					browser.handler.sendEmptyMessage(2);
					// Opens the first download item's localPath, which download may have changed
					// to a "name(n)" variant.
					if (openAfterDownload) {
						FileUtils.openFile(browser.context, downloadItems.get(0).localPath);
					}
				}
			}
		}
	}
}
