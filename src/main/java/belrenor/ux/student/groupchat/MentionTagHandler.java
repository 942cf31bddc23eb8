/*
 * Turns @name tokens into tappable spans when text goes through Html.fromHtml: markMentions wraps
 * each token in a mention tag, and handleTag, which the parser calls for that tag, covers the
 * token's text with a FileClickableSpan. Each span is given this handler, so a tap reads its
 * context and fileKey.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public final class MentionTagHandler
  implements Html.TagHandler
{
  Context context;
  String fileKey;
  private int start = 0;
  private int end = 0;
  
  public MentionTagHandler(Context context,String fileKey) {
	this.context = context;
	this.fileKey = fileKey;
  }
  
  // Wraps every "@name" token in <mention> tags
  public static String markMentions(String text) {
	// A token is @ followed by non-space characters other than @, so "hi @ann@bob" becomes "hi
	// <mention>@ann</mention><mention>@bob</mention>".
	Pattern mentionPattern = Pattern.compile("@[\\S&&[^@]]+");
    Matcher matcher = mentionPattern.matcher(text);
    StringBuffer str = new StringBuffer();
    while (matcher.find()) {
      matcher.appendReplacement(str, "<mention>$0</mention>");
    }
    matcher.appendTail(str);
    return str.toString();
  }
  
  private void markStart(Editable editable) {
    start = editable.length();
  }
  
  private void markEnd(Editable editable) {
    end = editable.length();
    Object span = editable.toString();
    span = new FileClickableSpan(this, ((String)span).substring(start, end));
    editable.setSpan(span, start, end, 33);
  }
  
  @Override
  public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    // Tag names are compared in lower case; every other tag is ignored.
    if (tag.toLowerCase().equals("mention")) {
      if (opening) {
        // Only one start position is kept, so each closing tag pairs with the latest opening tag
        // and the span covers the text the parser output in between.
        start = output.length();
      } else {
        end = output.length();
        String text = output.toString();
        FileClickableSpan span = new FileClickableSpan(this, text.substring(start, end));
        output.setSpan(span, start, end, 33);
      }
    }
  }
  
}
