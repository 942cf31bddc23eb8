/*
 * Serves two roles: static text checks for input fields, and a progress relay for UpdateManager
 * downloads. The check methods inspect an EditText after a change. When a rule is broken, they
 * show a toast, cut the span from start to start+count out of the text, and put the cursor back at
 * start. A relay instance holds the manager, the bytes already on disk and the total size. It
 * receives percentages of the current response, rescales them to a percent of the whole file, and
 * forwards them to each listener queued in manager.progressListeners. A value of 100 is forwarded
 * as completion and empties that list.
 */
package belrenor.cloud;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;

public class ProgressListener {
	UpdateManager manager;
	/**
	 * Bytes already on disk when the download started, or 0 if the file was discarded.
	 */
	long startSize;
	/**
	 * Full file size in bytes, used as the divisor when rescaling progress.
	 */
	int totalSize;

	public ProgressListener() {
	}

	ProgressListener(UpdateManager manager, long startSize, int totalSize) {
		this.manager = manager;
		this.startSize = startSize;
		this.totalSize = totalSize;
	}

	public static String trimText(String input_text) {
		return input_text.trim();
	}

	/**
	 * Removes one trailing occurrence of slash, comparing only the last single character, so a
	 * multi-character slash never matches. Empty input is returned unchanged.
	 */
	public static String stripTrailing(String input_text, String slash) {
		if (input_text.isEmpty())
			return input_text;
		if (input_text.substring(input_text.length()-1).equals(slash)) {
			return input_text.substring(0, input_text.length()-1);
		}
		return input_text;
	}

	/** 仅包含字母数字下划线 */
	public static void checkAlnumName(Context context, EditText view, int start, int count) {
		// 输入将要发生变化的位置
		int editStart = start;
		// 输入将要发生变化的结束位置
		int editEnd = start + count;
		CharSequence temp = view.getText();
		// 判断是否为null,判断是否为空..
		String str  = temp.toString();
		// rid holds the toast's string resource. 0 means no rule was broken, and a later check
		// overwrites an earlier one.
		int rid = 0;
		// Empty text passes the character check.
		if (str == null || str.isEmpty()) {
		} else if (!isAlphanumeric(str)) {
			rid = R.string.frm_cloud_input_format_error;
		}

		//检查长度
		int len = str.getBytes().length;

		// Length is counted in default-charset bytes (UTF-8 on Android), so 22 Chinese characters
		// make 66 bytes and fail.
		if(len > 64){
			rid = R.string.length_must_not_be_greater_than_64;
		}

		if (rid != 0) {
				DisplayUtils.showToast(context, rid);
				// Cuts the span [start, start+count): the text "ab#cd" with start 2 and count 1
				// becomes "abcd", with the cursor at 2.
				view.setText(str.substring(0, editStart) + str.substring(editEnd, str.length()));
				view.setSelection(editStart);
		}
	}

	/** 除去中文 */
	public static void checkNoChinese(Context context, EditText view, int start, int count) {
		int editStart = start;
		int editEnd = start + count;
		CharSequence temp = view.getText();
		String str  = temp.toString();
		boolean has_chinese = false;
		int rid = 0;
		// Tests each char against the range U+4E00–U+9FA5; other scripts and punctuation pass.
		for (int i=0; i<str.length(); i++) {
			char ch = str.charAt(i);
			String character = "" + ch;
			if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(character).matches()) has_chinese = true;
		}
		if (has_chinese) rid = R.string.not_include_chinese;

		//检查长度
		int len = str.getBytes().length;

		// When both rules are broken, the length message replaces the Chinese-character one.
		if(len > 64){
			rid = R.string.length_must_not_be_greater_than_64;
		}

		if (rid != 0) {
				DisplayUtils.showToast(context, rid);
				view.setText(str.substring(0, editStart) + str.substring(editEnd, str.length()));
				view.setSelection(editStart);
		}

	}

	/**
	 * True when every char is an ASCII space, so an empty string counts as blank and a tab does
	 * not.
	 */
	public static boolean isBlank(String source) {
		for (int i=0; i<source.length(); i++) {
			if (source.charAt(i) != ' ') return false;
		}
		return true;
	}

	/** 最大长度64 */
	public static void checkMaxLength64(Context context, EditText view, int start, int count) {
		int editStart = start;
		int editEnd = start + count;
		CharSequence temp = view.getText();
		String str  = temp.toString();

		//检查长度
		int len = str.getBytes().length;

		int rid = 0;
		if(len > 64){
			rid = R.string.length_must_not_be_greater_than_64;
		}

		if (rid != 0) {
				DisplayUtils.showToast(context, rid);
				view.setText(str.substring(0, editStart) + str.substring(editEnd, str.length()));
				view.setSelection(editStart);
		}
	}

	/** 判断是否包含 \/:*?"<>| 或制表符 */
	public static boolean hasIllegalChars(String str) {
		List<String> filterList = new ArrayList<String>();
		filterList.add("\\");
		filterList.add("/");
		filterList.add(":");
		filterList.add("*");
		filterList.add("?");
		filterList.add("\"");
		filterList.add("<");
		filterList.add(">");
		filterList.add("|");
		filterList.add("\t");
		boolean flag = false;
		String strTemp="";

		// Stops at the first forbidden substring: "a:b" matches ":" and returns true.
		for (int i=0; i<filterList.size(); i++) {
			strTemp=filterList.get(i);
			if (str.contains(strTemp)) {
				Log.v("ccc", str+" 比对 "+strTemp);
				flag = true;
				break;
			}
		}
		return flag;
	}

	/** 最大长度255 */
	public static void checkMaxLength255(Context context, EditText view, int start, int count) {
		int editStart = start;
		int editEnd = start + count;
		CharSequence temp = view.getText();
		String str  = temp.toString();

		//检查长度
		int len = str.getBytes().length;

		int rid = 0;
		// Same byte-length rule as checkMaxLength64, with a limit of 255 bytes.
		if(len > 255){
			rid = R.string.length_must_not_be_greater_than_255;
		}

		if (rid != 0) {
				DisplayUtils.showToast(context, rid);
				view.setText(str.substring(0, editStart) + str.substring(editEnd, str.length()));
				view.setSelection(editStart);
		}

	}

	// 判断字符串是否仅包含数字字母下划线
	public static boolean isAlphanumeric(String str) {
		// matches must cover the whole string, so the + quantifier makes an empty string fail.
		String regEx = "[a-zA-Z_0-9]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		if (m.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Same character-range test as checkNoChinese, but returns at the first match.
	 */
	public static boolean containsChinese(String str) {
		for (int i=0; i<str.length(); i++) {
			char ch = str.charAt(i);
			String character = "" + ch;
			if (Pattern.compile("[\\u4e00-\\u9fa5]").matcher(character).matches()) return true;
		}
		return false;
	}

	/**
	 * 判断字符串中是否含有空格。
	 *
	 * @param input
	 *            传入字符串。
	 * @return 布尔值，有空格返回true；没有空格返回false。
	 */
	private static boolean hasSpace(String input) {
		// find looks for a single ASCII space anywhere; tabs don't count.
		final String regText = " ";
		Pattern pattern = Pattern.compile(regText);
		Matcher matcher = pattern.matcher(input);
		return matcher.find();
	}

	/**
	 * Called by FileDownloadTask with the percent of the current response. It uses this instance's
	 * startSize and totalSize and passes the rescaled value to each queued listener.
	 */
	public void onProgress(int progress, int speed) {

		int percent=0;

		if(progress == 100){//完成
			// Every queued listener gets (100, 0) and the list is cleared, so the next
			// downloadFile call starts a fresh task.
			Iterator<ProgressListener> notifyProgressIt = manager.progressListeners
					.iterator();

			while (notifyProgressIt.hasNext()) {
				ProgressListener notifyProgress = notifyProgressIt.next();

				if (notifyProgress != null)
					notifyProgress.onProgress(100, 0);
			}

			manager.progressListeners.clear();
			return;
		}

		Iterator<ProgressListener> notifyProgressIt = manager.progressListeners
				.iterator();
		while (notifyProgressIt.hasNext()) {
			ProgressListener notifyProgress = notifyProgressIt.next();

			// Maps the response percent to a whole-file percent: with startSize 500, totalSize
			// 1000 and progress 50, (500 + 0.5*500)/1000*100 gives 75.
			percent = (int)((startSize+((float)progress/(float)100)*(float)(totalSize-startSize))/(float)totalSize*100);

			if (notifyProgress != null)
				notifyProgress.onProgress(percent, speed);
		}

	}
}
