/*
 * Lazily created singleton that starts file downloads and update requests. Downloads share one
 * task. A downloadFile call made while progressListeners is empty starts a FileDownloadTask and
 * queues its listener, and later calls only add their listeners, so every queued listener follows
 * the running task. The list is emptied on completion by ProgressListener or on failure by
 * ErrorCallback. requestUpdate sends the request serialized as JSON to the update URL and reports
 * through ResultParser.
 */
package belrenor.cloud;

import android.os.AsyncTask;
import belrenor.liba.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.cloud.update.UpdateImageRequest;
import belrenor.common.Logger;

public final class UpdateManager {
	private static UpdateManager instance;
	private String baseUrl = "http://192.168.0.240:9090";
	
	/**
	 * Built from baseUrl when the object is created, so setBaseUrl must recompute it.
	 */
	private String updateUrl = baseUrl + "/update";

	private static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	private void setBaseUrl(String baseUrl_) {
		baseUrl = baseUrl_;
		
		updateUrl = baseUrl + "/update";
	}
	
	/**
	 * Shared with ProgressListener and ErrorCallback. It is created on the first download and is
	 * non-empty while a task is in flight.
	 */
	List<ProgressListener> progressListeners;
	
	 private void downloadFile(Callback callback,
			 ProgressListener progressListener,
			 String filePath, String url, int fileSize) {
		 
		 File f=new File(filePath);
		 long startSize=f.length();
		 
		 // A local file larger than expected is discarded and downloaded from zero. A file of
		 // exactly fileSize is reported complete with no network call.
		 if(f.length() > fileSize){
			 f.delete();
			 startSize = 0;
		 }else if(startSize == fileSize && progressListener != null){
			 progressListener.onProgress(100, 0);
			 
			 return;
		 }
		 
		if(progressListeners == null){
			progressListeners = new ArrayList<ProgressListener>();
		}
		
		Logger.debug("xyz mINotifyProgressList:" + progressListeners.size());
		
		if(progressListeners.isEmpty()){
			// The caller's listener is queued, and the task gets its own relay listener that
			// rescales progress and passes it on to the queue.
			progressListeners.add(progressListener);
			
			FileDownloadTask downloadTask = new FileDownloadTask(
					new ErrorCallback(this, callback));
			
			ProgressListener listener = new ProgressListener(this, startSize, fileSize);
			downloadTask.setUrl(url).setFilePath(filePath).setProgressListener(listener).setFileSize(fileSize)
			.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
		}else{
			// A task is already running, so this listener follows its progress.
			progressListeners.add(progressListener);
		}
    }
	 
	 /**
	  * 下载文件
	  */
	 private void downloadFile(ProgressListener progressListener,
			 String filePath, String url, int fileSize){
		 
		 File f=new File(filePath);
		 long startSize=f.length();
		 
		 if(f.length() > fileSize){
			 f.delete();
			 startSize = 0;
		 }else if(startSize == fileSize && progressListener != null){
			 progressListener.onProgress(100, 0);
			 
			 return;
		 }
		 
		if(progressListeners == null){
			progressListeners = new ArrayList<ProgressListener>();
		}
		
		Logger.debug("xyz mINotifyProgressList:" + progressListeners.size());
		
		if(progressListeners.isEmpty()){
			progressListeners.add(progressListener);
			
			// With a null callback, ErrorCallback only clears the queue on failure and reports
			// nothing.
			FileDownloadTask downloadTask = new FileDownloadTask(
					new ErrorCallback(this, null));
			
			ProgressListener listener = new ProgressListener(this, startSize, fileSize);
			downloadTask.setUrl(url).setFilePath(filePath).setProgressListener(listener).setFileSize(fileSize)
			.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
		}else{
			progressListeners.add(progressListener);
		}
	 }

	private void requestUpdate(Callback callback, UpdateImageRequest re){
		CloudRequestTask task = new CloudRequestTask(
	               new ResultParser(this, callback));
	        
	        // The request object is serialized with Gson before sending.
	        task.setUrl(updateUrl).setMethod(
	               0).setRequestBody(
	               ResultParser.toJson(re)).execute();

	}
 }
