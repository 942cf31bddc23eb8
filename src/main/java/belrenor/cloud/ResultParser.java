/*
 * Handles the response of an update request. It parses the body leniently as UpdateImageResponse
 * and reports Succ when errcode is 0. It reports Failed for any other errcode or a null body. The
 * static JSON helpers can also be used on their own.
 */
package belrenor.cloud;

import belrenor.liba.Callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import belrenor.cloud.update.UpdateImageResponse;

public class ResultParser implements StringCallback {
	private Callback callback;
	private UpdateManager owner;


	ResultParser(UpdateManager owner, Callback callback) {
		this.callback = callback;
	}

	public ResultParser() {

	}


	/**
	 * Lenient mode accepts input that strict JSON rejects.
	 */
	public static <T> T fromJson(Class<T> classOfT, String json) {
		JsonReader reader=new JsonReader(new StringReader(json));
		reader.setLenient(true);

		return new Gson().fromJson(reader,classOfT);
	}

	public static String toJson(Object object){
		return new Gson().toJson(object);
	}

	@Override
	public final void onResult(String data) {
		// Without a callback nothing is reported, even for a valid body.
		if (callback == null || data == null) {
			if(callback != null){
				callback.a(DownloadResult.Failed);
			}
		} else {

				UpdateImageResponse info = fromJson(UpdateImageResponse.class, data);

				if (info.getErrcode() == 0) {
					callback.a(DownloadResult.Succ);
				} else {
					callback.a(DownloadResult.Failed);
				}
		}
	}
}
