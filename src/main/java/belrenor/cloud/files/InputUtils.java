/*
 * Text checks for file and folder names. They cover whitespace, reserved characters, Chinese
 * ideographs and the allowed character set. The methods that take an EditText, start and count
 * revert the characters just inserted when a rule is broken and show a toast. Byte limits are
 * measured with the platform default charset.
 */
package belrenor.cloud.files;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belrenor.classroom.client.R;

public final class InputUtils {

    public static String trimText(String input) {
        return input.trim();
    }

    public static String removeTrailingChar(String input, String toTrim) {
        if (!input.isEmpty() && input.substring(input.length() - 1).equals(toTrim)) {
            input = input.substring(0, input.length() - 1);
        }
        return input;
    }

    /**
     * start and count mark the span just inserted into the field, which is removed again on error.
     * Example: typing "-" after "ab" gives "ab-", which fails isAlphanumeric, so the field is
     * reset to "ab" with the cursor at 2. The length check runs last, so its message wins when
     * both rules fail.
     */
    public static void validateNameInput(Context context, EditText editText, int start, int count) {
        String input = editText.getText().toString();
        boolean hasError = false;
        int errorId = 0;
        if (input != null && !input.isEmpty()) {
            if (!isAlphanumeric(input)) {
                errorId = R.string.frm_cloud_input_format_error;
                hasError = true;
            }
        }
        // This counts bytes, not characters. With UTF-8, each Chinese character takes 3 bytes, so
        // 22 of them (66 bytes) exceed the limit.
        if (input.getBytes().length > 64) {
            errorId = R.string.length_must_not_be_greater_than_64;
            hasError = true;
        }
        if (hasError) {
            DisplayUtils.showToast(context, errorId);
            editText.setText(input.substring(0, start) + input.substring(start + count, input.length()));
            editText.setSelection(start);
        }
    }

    /**
     * Stops at the first ideograph found. The same 64-byte limit and revert-on-error logic as
     * validateNameInput apply.
     */
    public static void validateNoChinese(Context context, EditText editText, int start, int count) {
        String _tmp = editText.getText().toString();
        boolean hasError = false;
        int errorId = 0;
        boolean isChinese = false;
        String tmp = "";
        for (int i = 0; i < _tmp.length(); i++) {
            tmp = "" + _tmp.charAt(i);
            if (containsChinese(tmp)) {
                isChinese = true;
                break;
            }
        }
        if (isChinese) {
            errorId = R.string.not_include_chinese;
            hasError = true;
        }
        if (_tmp.getBytes().length > 64) {
            errorId = R.string.length_must_not_be_greater_than_64;
            hasError = true;
        }
        if (hasError) {
            DisplayUtils.showToast(context, errorId);
            editText.setText(_tmp.substring(0, start) + _tmp.substring(start + count, _tmp.length()));
            editText.setSelection(start);
        }
    }

    /**
     * Only the ASCII space counts as blank, so "  " is true, "\t" is false and "" is true.
     */
    public static boolean isBlank(String str) {
        boolean b = true;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != ' ') {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * Reverts the inserted span only when the text goes over 64 bytes, with no character rules.
     */
    public static void enforceMaxLength64(Context context, EditText editText, int start, int count) {
        String input = editText.getText().toString();
        boolean hasError = false;
        int errorId = 0;
        if (input.getBytes().length > 64) {
            errorId = R.string.length_must_not_be_greater_than_64;
            hasError = true;
        }
        if (hasError) {
            DisplayUtils.showToast(context, R.string.length_must_not_be_greater_than_64);
            editText.setText(input.substring(0, start) + input.substring(start + count, input.length()));
            editText.setSelection(start);
        }
    }
    /**
     * Matches only the ASCII space, not tabs or other whitespace.
     */
    private static boolean containsSpace(String input){
        Pattern pt  = Pattern.compile(" ");
        Matcher matcher = pt.matcher(input);
        return matcher.find();
    }
    /**
     * Rejects backslash, slash, colon, asterisk, question mark, double quote, angle brackets, pipe
     * and tab. The first match ends the scan.
     */
    public static boolean containsIllegalChar(String input) {
        boolean bIllegal = false;
        List<String> illegalChar = new ArrayList<String>();
        illegalChar.add("\\");
        illegalChar.add("/");
        illegalChar.add(":");
        illegalChar.add("*");
        illegalChar.add("?");
        illegalChar.add("\"");
        illegalChar.add("<");
        illegalChar.add(">");
        illegalChar.add("|");
        illegalChar.add("\t");
        for (int i = 0; i < illegalChar.size(); ++i) {
            if (input.contains(illegalChar.get(i).toString())) {
                bIllegal = true;
                Log.v("ccc", input + " 比对 " + illegalChar.get(i).toString());
                break;
            }
        }
        return bIllegal;
    }

    /**
     * Same as enforceMaxLength64, with a 255-byte limit.
     */
    public static void enforceMaxLength255(Context context, EditText editText, int start, int count) {
        String input = editText.getText().toString();
        boolean hasError = false;
        int errorId = 0;
        if (input.getBytes().length > 255) {
            errorId = R.string.length_must_not_be_greater_than_255;
            hasError = true;
        }
        if (hasError) {
            DisplayUtils.showToast(context, R.string.length_must_not_be_greater_than_255);
            editText.setText(input.substring(0, start) + input.substring(start + count, input.length()));
            editText.setSelection(start);
        }
    }

    /**
     * The whole string must match, and at least one character is needed, so "" is false and
     * "file_01" is true.
     */
    public static boolean isAlphanumeric(String input) {
        Pattern pt = Pattern.compile("[a-zA-Z_0-9]+");
        Matcher m = pt.matcher(input);
        return m.matches();
    }


    /**
     * Tests each character against the CJK Unified Ideographs range U+4E00 to U+9FA5. Full-width
     * punctuation and characters outside that range do not count.
     */
    public static boolean containsChinese(String _tmp) {
        boolean b = false;
        String tmp = "";
        for (int i = 0; i < _tmp.length(); i++) {
            tmp = "" + _tmp.charAt(i);
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(tmp);
            if (m.matches()) {
                b = true;
                break;
            }
        }
        return b;
    }

}
