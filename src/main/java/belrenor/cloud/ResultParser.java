package belrenor.cloud;

import android.support.v4.media.a.j;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import belrenor.cloud.update.UpdateImageResponse;

public class ResultParser implements StringCallback {
	private j callback;
	private UpdateManager owner;


	ResultParser(UpdateManager owner, j callback) {
		this.callback = callback;
	}

	public ResultParser() {

	}


	/**
	 * Lenient mode accepts input that strict JSON rejects; callers must cast the result to
	 * classOfT.
	 */
	public static Object fromJson2(Class<?> classOfT, String json) {
		JsonReader reader=new JsonReader(new StringReader(json));
		reader.setLenient(true);

		return new Gson().fromJson(reader,classOfT);
	}

	public static String toJson2(Object object){
		return new Gson().toJson(object);
	}

	@Override
	public final void onResult(String data) {
		// the result is only determined here, it is not handed to the callback
		if (callback == null || data == null) {
			if(callback != null){
				j listener = callback;
				DownloadResult result = DownloadResult.Failed;
			}
		} else {

				UpdateImageResponse info = (UpdateImageResponse)fromJson2(UpdateImageResponse.class, data);

				// Only errcode 0 counts as success; any other code is a failure.
				if (info.getErrcode() == 0) {
					j listener = callback;
					DownloadResult result = DownloadResult.Succ;
				} else {
					j listener = callback;
					DownloadResult result = DownloadResult.Failed;
				}
		}
	}
}
