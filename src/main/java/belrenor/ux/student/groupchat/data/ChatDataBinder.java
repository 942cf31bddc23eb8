/*
 * Handles persistence requests from EventBus: building an instance registers three listeners, for
 * message writes, message reads and image writes. Each listener calls a static method that
 * prepares ChatStorage or the image folder and does the work. For reads and image writes it then
 * posts a result event instead of returning a value.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;
import java.util.UUID;

import belrenor.ux.student.groupchat.a.Registrar;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventListener;
import belrenor.ux.student.groupchat.a.EventType;

public final class ChatDataBinder implements Registrar {

	/**
	 * 构造函数中注册EventBus监听器
	 */
	public ChatDataBinder() {
		register();
	}

	/**
	 * Passes the current GroupChatState directory to ChatStorage on each call; a payload that is
	 * not a ChatMessage throws ClassCastException.
	 */
	private static void saveMessage(Object message) {
		ChatStorage.setBasePath(GroupChatState.getStorageDir());
		ChatStorage.setUseHistoryFile(true);
		ChatMessage msg = (ChatMessage) message;
		ChatStorage.saveMessage(msg);
	}

	/**
	 * 加载历史消息
	 */
	private static void loadMessages() {
		ChatStorage.setBasePath(GroupChatState.getStorageDir());
		ChatStorage.setUseHistoryFile(true);
		List<ChatMessage> messages = ChatStorage.loadMessages();
		// Callers get the loaded list only through this result event.
		EventBus.getInstance().post(EventType.EV_DAL_PERSISTENCE_MESSAGE_READ_RESULT, messages);
	}

	private static void saveImage(Object object) {
		Bitmap bitmap = (Bitmap) object;
		String destPath = ChatFiles.getImageDirectory();
		File dirFile = new File(destPath);
		String filePath = null;
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// The directory and file name are joined without a separator, so the directory string must
		// end with one: "img/" gives "img/<uuid>.png".
		filePath = destPath + UUID.randomUUID().toString() + ".png";
		boolean bRet = FileUtils.saveBitmap(bitmap, filePath);

		EventBus eventBus = EventBus.getInstance();
		// Posts the path on success and null when saveBitmap reports failure.
		eventBus.post(EventType.EV_DAL_PERSISTENCE_IMAGE_WRITE_RESULT, (bRet) ? filePath : null);
	}

	@Override
	public final void register() {
		EventBus eventBus = EventBus.getInstance();
		eventBus.register(EventType.EV_BLL_PERSISTENCE_MESSAGE_WRITE, new EventListener() {
			@Override
			public final void onEvent(Object object) {
				saveMessage(object);
			}
		});
		eventBus.register(EventType.EV_BLL_PERSISTENCE_MESSAGE_READ, new EventListener() {
			@Override
			public final void onEvent(Object object) {
				loadMessages();
			}
		});
		eventBus.register(EventType.EV_BLL_PERSISTENCE_IMAGE_WRITE, new EventListener() {
			@Override
			public final void onEvent(Object object) {
				saveImage(object);
			}
		});
	}
}
