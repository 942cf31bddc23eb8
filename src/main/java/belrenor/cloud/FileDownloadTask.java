/*
 * Downloads a URL into a local file on a background thread, resuming from the file's current
 * length with an HTTP Range header. Callers configure the task through the chained setters and
 * then execute it. doInBackground runs connect, which appends the response body to the file and
 * publishes progress, and onPostExecute hands the outcome to the StringCallback on the UI thread.
 * The callback gets null when an exception was thrown and an empty string when the stream was read
 * to its end. Progress reaches the optional ProgressListener as (percent, bytes per second) pairs
 * and ends with (100, 0).
 */
package belrenor.cloud;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class FileDownloadTask extends
		AsyncTask<Object, Integer, Map<String, Object>> {
	private StringCallback callback;
	private boolean running;

	private String url = "http://api.example/cloud_api";
	private int timeoutMs = 30 * 1000;
	private String method = "GET";
	private String contentType = "application/x-www-form-urlencoded";
	private HttpURLConnection connection = null;

	private ProgressListener progressListener;
	private String filePath;
	/**
	 * Total file size in bytes; it sets the inclusive end of the Range request.
	 */
	private int fileSize;

	public FileDownloadTask setFileSize(int fileSize) {
		this.fileSize = fileSize;

		return this;
	}

	public FileDownloadTask setUrl(String url_) {
		url = url_;
		return this;
	}

	public FileDownloadTask setProgressListener(ProgressListener progress) {

		this.progressListener = progress;
		return this;
	}

	public FileDownloadTask setFilePath(String filePath_) {

		this.filePath = filePath_;
		return this;
	}

	public FileDownloadTask(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final Map<String, Object> doInBackground(Object... params) {
		return connect();
	}

	@Override
	protected final void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);
		// connect always puts this key, and its value is null after an exception.
		Object data = result.get("responseBody");

		if (data == null) {
			Log.d("cloud", "net getDataOnResult null");
			if (callback != null) {
				// Exceptions thrown by the callback are printed so they don't escape
				// onPostExecute.
				try {
					callback.onResult(null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			Log.d("cloud", "net getDataOnResult:" + data);
			if (callback != null) {
				try {
					callback.onResult((String) data);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onProgressUpdate(Integer... values) {
		if (this.progressListener != null) {
			// values[0] is the percent and values[1] is the speed; every publishProgress call in
			// connect passes both.
			Integer progress = values[0];
			Integer speed = values[1];
			Log.d("cloud", "onProgressUpdate: progress " + progress);
			this.progressListener.onProgress(progress, speed);
		}
	}

	private Map<String, Object> connect() {
		Map<String, Object> result = new HashMap<String, Object>();
		connection = null;
		InputStream is = null;
		RandomAccessFile raFile = null;
		try {
			raFile = new RandomAccessFile(this.filePath, "rw");
			int currentFileSize = (int) raFile.length(); // 获取当前已下载文件大小
			// Seeking to the end makes writes append, so a partial file from an earlier run is
			// continued rather than overwritten.
			raFile.seek(currentFileSize);
			// The Range end is inclusive: for fileSize 1000 and 400 bytes on disk, the header
			// reads bytes=400-999.
			long endPos = this.fileSize - 1;

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);

			Log.d("cloud", "doInBackground: conn " + connection);
			connection.setRequestProperty("Range", "bytes=" + currentFileSize
					+ "-" + endPos);
			connection.setRequestProperty("Content-Type", contentType);

			is = connection.getInputStream();
			Log.d("cloud", "doInBackground: conn, code:"
					+ connection.getResponseCode() + " currentFileSize:"
					+ currentFileSize + " endPos:" + endPos);

			final byte[] buff = new byte[1024];
			int charReaded = 0;
			int lastProgress = 0;

			long count = 0;
			Log.d("cloud", "contentLength:" + connection.getContentLength());

			long startTime = System.currentTimeMillis();

			// Whatever status the server answers with, the body is written at the seek position.
			while ((charReaded = is.read(buff)) != -1) {

				raFile.write(buff, 0, charReaded);

				count += charReaded;

				// The percent is relative to this response's Content-Length, not the whole file:
				// 512 of 2048 bytes gives 25. ProgressListener rescales it to the full file.
				int progress = (int) ((count / (float) connection
						.getContentLength()) * 100f);

				// Publishing only when the whole percent rises caps the updates at about one per
				// percent.
				if (progress > lastProgress) {
					lastProgress = progress;
					// Average bytes per second since the loop began: 4096 bytes after 2000 ms
					// gives 2048.
					int speed = (int) (count / ((float) (System
							.currentTimeMillis() - startTime) / 1000f));
					this.publishProgress(progress, speed);
				}
			}

			// ProgressListener treats 100 as completion and clears the shared listener queue.
			publishProgress(100, 0);

			raFile.close();
			// An empty string, not null, signals success to the callback.
			result.put("responseBody", "");
		} catch (Exception ex) {
			// Null signals failure, and ErrorCallback reports it as a network error.
			result.put("responseBody", null);
			ex.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (raFile != null) {
				try {
					raFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Decodes the bytes as UTF-8, and returns an empty string if that charset is unsupported.
	 */
	private static String bytesToString(byte[] bytes) {
		String strData = "";
		try {
			strData = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strData;
	}

	/**
	 * Reads the stream to its end into a byte array and closes the stream. Returns null if a read
	 * fails.
	 */
	private static byte[] readStream(InputStream in) {
		byte[] bytes = null;
		BufferedInputStream bis = new BufferedInputStream(in);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream out = new BufferedOutputStream(baos);
		byte[] writebuf = new byte[1024 * 8];
		try {
			while (true) {
				int readlen = bis.read(writebuf);
				if (readlen <= 0)
					break;

				out.write(writebuf, 0, readlen);
			}
			out.flush();
			bytes = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bytes;
	}
}
