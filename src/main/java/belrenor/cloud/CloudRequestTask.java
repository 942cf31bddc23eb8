/*
 * Runs a single HTTP request on an AsyncTask worker thread, configured beforehand through chained
 * setters. The background step opens an HttpURLConnection and writes any request body. It then
 * either streams the response into a file at downloadPath, publishing percent progress, or reads
 * the whole response into bytes stored in a result map under "responseBody". onPostExecute runs on
 * the main thread: it drops the task from the static runningTasks list and, when nothing was
 * downloaded, passes the UTF-8 text (or null) to the StringCallback. cancelAll disconnects and
 * cancels every task still in that shared list and then empties it.
 */
package belrenor.cloud;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudRequestTask extends AsyncTask {
    private ProgressListener progressListener;
    
    private static int requestCount = 0;
    private static int taskSequence = 1;
    /**
     * Shared by every instance: a task is added from its worker thread once its request has been
     * sent, and removed in onPostExecute or wiped by cancelAll.
     */
    private static List<AsyncTask> runningTasks = new ArrayList<>();
    
    /**
     * Endpoint used when setUrl is not called.
     */
    private String url = "http://service.example/cloud_api";
    /**
     * Milliseconds, applied separately to the connect timeout and the read timeout (30000 ms = 30
     * s each).
     */
    private int timeoutMillis = 30000;
    private String requestMethod;
    private String requestBody;
    /**
     * Sent as the Content-Type header on every request, including GET.
     */
    private String contentType = "application/x-www-form-urlencoded";
    private StringCallback callback;

    /**
     * When non-null the response body is written to this file, and the StringCallback is not
     * invoked at all.
     */
    private String downloadPath;
    private boolean ready;
    /**
     * Assigned on the worker thread in doInBackground and read by cancelAll from whichever thread
     * calls it.
     */
    private HttpURLConnection connection = null;

    
    public CloudRequestTask(StringCallback callback) {
        this.callback = callback;
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch is not reached in practice
     * and the empty default is never returned.
     */
    private static String bytesToString(byte[] responseBody) {
        String responseStr = "";
        try {
            responseStr = new String(responseBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return responseStr;
    }
    
    /**
     * Returns the shared list itself, so callers see the live registrations.
     */
    public static List<AsyncTask> getRunningTasks() {
        return runningTasks;
    }

    /**
     * Sets the listener that onProgressUpdate forwards download percentages to.
     */
    private CloudRequestTask setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Performs the same delivery steps as onPostExecute; exceptions thrown by the callback are
     * caught and printed so they do not escape into the caller.
     */
    private void deliverResult(Map<String, Object> result) {
        super.onPostExecute(result);
        runningTasks.remove(this);
        if (downloadPath == null) {
            byte[] responseBody = (byte[])result.get("responseBody");
            if (responseBody == null) {
                Log.d("cloud", "net getDataOnResult null");
                if (this.callback != null) {
                    try {
                        this.callback.onResult(null);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d("cloud", "net getDataOnResult:" + bytesToString(responseBody));
                // callback
                if (this.callback != null) {
                    try {
                        this.callback.onResult(bytesToString(responseBody));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads values[0] and values[1], so when a listener is set the call needs at least two values
     * or it throws ArrayIndexOutOfBoundsException.
     */
    private void notifyProgress(Integer... values) {
        if (progressListener != null) {
            progressListener.onProgress(values[0], values[1]);
        }
    
    }

    // InputStream inputstream to byte[]
    private static byte[] readStream(InputStream inStream) {
        // Copies the stream into memory in 8192-byte chunks; data is assigned only after a
        // complete read and flush, so an IOException partway through yields null rather than a
        // partial body.
        byte[] buffer = new byte[8192];
        byte[] data = null;
        int len = -1;
        BufferedInputStream bufIn = new BufferedInputStream(inStream);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        BufferedOutputStream bufOut = new BufferedOutputStream(outStream);
        try {
            while ((len = bufIn.read(buffer)) > 0) {
                bufOut.write(buffer, 0, len);
            }
            bufOut.flush();
            data = outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Closing the buffered wrapper also closes the connection's underlying input
                // stream.
                bufIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Disconnects each CloudRequestTask before calling cancel(true); under AsyncTask a cancelled
     * task gets onCancelled instead of onPostExecute, so its callback never fires.
     */
    public static void cancelAll() {
        Iterator<AsyncTask> it = runningTasks.iterator();
        while (it.hasNext()) {
            AsyncTask task = it.next();
            if (CloudRequestTask.class.isInstance(task)) {
                CloudRequestTask cloudTask = (CloudRequestTask) task;
                // Tasks enter the list only after their connection has been opened, so connection
                // is already set here.
                cloudTask.connection.disconnect();
            }
            task.cancel(true);
        }
        // Once the list is cleared, a late onPostExecute removal finds nothing and has no effect.
        runningTasks.clear();
    }

    /**
     * The returned map always holds the "responseBody" key; its value is null for a malformed URL,
     * an I/O failure or download mode.
     */
    private Map<String, Object> doInBackground() {        
        byte[] responseBody = null;
        Map<String, Object> result = new HashMap<String, Object>();
        connection = null;
        try {
            URL urlobj = new URL(url);
            connection = (HttpURLConnection)urlobj.openConnection();            
            connection.setRequestMethod(requestMethod);
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestProperty("Content-Type", contentType);
            // An identity comparison works here only because setMethod stores the interned literal
            // "POST".
            if (requestMethod == "POST") {
                connection.setDoOutput(true);
            }
            Log.d("cloud", "doInBackground: conn " + connection);
            if (requestBody != null) {
                OutputStream out = connection.getOutputStream();
                // getBytes() with no argument encodes the body in the platform default charset.
                out.write(requestBody.getBytes());
                out.flush();
                out.close();
                Log.d("cloud", "RequestBody:" + requestBody);
            }

            // Registered after the body is written, so cancelAll cannot reach a task that is still
            // connecting or sending.
            runningTasks.add(this);
            InputStream inputStream = connection.getInputStream();
            if (downloadPath != null) {
                byte[] buffer = new byte[1024];
                int length = -1;
                long total = 0;
                int lastProgress = 0;
                RandomAccessFile accessstream;
                // Mode "rw" creates the file if it is absent and writes from offset 0 without
                // truncating existing contents.
                accessstream = new RandomAccessFile(downloadPath, "rw");
                Log.d("cloud", "contentLength:" + connection.getContentLength());

                while((length = inputStream.read(buffer)) != -1) {
                    accessstream.write(buffer, 0, length);
                    total += length;
                    // For example 512 of 2048 bytes gives 0.25 * 100 = 25; if the length is
                    // unknown (-1) the ratio is negative, so only the final 100 is published.
                    int progress = (int) (((float)total/connection.getContentLength()) * 100);
                    // Publishing only on an increase limits updates to roughly one per percent.
                    if(progress > lastProgress) {
                        publishProgress(new Integer[]{progress, 0});
                        lastProgress = progress;
                    }
                }
                publishProgress(new Integer[]{100, 0});
                accessstream.close();
            } else {
                responseBody = readStream(inputStream);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the connection is released before the result
            // is built.
            if (connection != null) connection.disconnect();
        }
        result.put("responseBody", responseBody);        
        return result;
    }
    
    /* builder */
    private CloudRequestTask setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }
    
    private CloudRequestTask setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }
    
    /**
     * 1 selects GET; every other value, including 0 and negative numbers, selects POST.
     */
    public final CloudRequestTask setMethod(int method) {
        if (method == 1) {
            requestMethod = "GET";
        } else {
            requestMethod = "POST";
        }
        return this;
    }
    
    /**
     * A non-null body is written whatever the method, because doInBackground checks only for null.
     */
    public final CloudRequestTask setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }
    
    public final CloudRequestTask setTimeout(int timeout) {
        timeoutMillis = timeout;
        return this;
    }
    
    public final CloudRequestTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The params passed to execute are ignored; all configuration comes from the setters.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return doInBackground();
    }

    /**
     * Empty, so a cancelled task reports nothing to its callback.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    protected void onPostExecute(Object o) {
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>)o;
        super.onPostExecute(result);
        runningTasks.remove(this);
        // In download mode completion is signalled only by the final progress of 100.
        if (downloadPath == null) {
            byte[] responseBody = (byte[])result.get("responseBody");
            if (responseBody == null) {
                Log.d("cloud", "net getDataOnResult null");
                if (this.callback != null) {
                    try {
                        this.callback.onResult(null);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d("cloud", "net getDataOnResult:" + bytesToString(responseBody));
                // callback
                if (this.callback != null) {
                    try {
                        this.callback.onResult(bytesToString(responseBody));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } 
        }  	
    }

    /**
     * The cast holds because doInBackground passes Integer[] arrays to publishProgress; each holds
     * {percent, 0}, so the listener's second argument is always 0.
     */
    @Override
    public void onProgressUpdate(Object... values) {
        Integer[] progressValues = (Integer[]) values;
        if (progressListener != null) {
            progressListener.onProgress(progressValues[0], progressValues[1]);
        }
    }
}
