/*
 * Opens a chat file in another app when the span is tapped. The file name is looked up in the
 * shared GroupChatState.extras map under the owning MentionTagHandler's fileKey, so every span
 * made by one handler opens the same file whatever text it covers. A missing entry shows a toast
 * naming the key; otherwise a view intent carries a content or file URI and a MIME type from
 * SystemMonitor.
 */
package belrenor.ux.student.groupchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.liba.SystemMonitor;

final class FileClickableSpan extends ClickableSpan
  implements View.OnClickListener
{
  private String path;
  private MentionTagHandler owner;
  
  public FileClickableSpan(MentionTagHandler owner,String text)
  {
	  this.owner = owner;
	  this.path = text;
  }
  
  @Override
  public final void onClick(View view) {
	  Log.e("", "s="+path+"   v:"+view.toString()+" k="+owner.fileKey);
	  Intent intent = new Intent();
	  // The new-task flag lets startActivity work from the handler's context even when that
	  // context is not an Activity.
	  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  intent.setAction(Intent.ACTION_VIEW);
	  String fname = (String)GroupChatState.extras.get(owner.fileKey);
	  if(fname == null){
		String txt = String.format(owner.context.getString(R.string.toast_file_cannotopen), owner.fileKey);
		  Toast.makeText(owner.context, txt, Toast.LENGTH_SHORT).show();
	  }else
	  {
			File file = new File(fname);
			Uri uri;
			// From API 24 a plain file URI may not be handed to another app, so a FileProvider
			// content URI is built with the package name plus ".fileprovider" as authority, and
			// read permission on it is granted.
			if (Build.VERSION.SDK_INT >= 24) {
				uri = FileProvider.getUriForFile(owner.context,owner.context.getPackageName() + ".fileprovider", file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(file);
			}
			String type = SystemMonitor.getMimeType(fname);
			intent.setDataAndType(uri, type);
		  try {
			      owner.context.startActivity(intent);
		  }catch (ActivityNotFoundException e) {
			  Toast.makeText(owner.context, R.string.toast_no_application_available, Toast.LENGTH_LONG).show();
		  }catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
	  }
}
