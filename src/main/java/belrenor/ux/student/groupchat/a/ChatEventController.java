/*
 * Links chat events to each other through the shared EventBus. Building an instance registers five
 * listeners, and each one turns an incoming UI or DAL event into one or two BLL events. A sent
 * message becomes a persistence write followed by a history-file notice. A history request becomes
 * a persistence read, and the read result is replayed. A sent image becomes an image write, and
 * the write result becomes either an insert into the edit text or a failure notice. The bus calls
 * listeners directly, so each chain runs on the thread that posted it.
 */
package belrenor.ux.student.groupchat.a;

public final class ChatEventController implements Registrar{

	/**
	 * Construction is what wires the listeners, so every new instance registers another full set.
	 */
	public ChatEventController() {
		register();
	}

	private static void writeMessage(Object msg) {
		// The write is posted first, and its listeners finish before the history-file event goes
		// out, because post runs listeners synchronously.
		EventBus.getInstance().post(
				EventType.EV_BLL_PERSISTENCE_MESSAGE_WRITE, msg);
		EventBus.getInstance().post(
				EventType.EV_BLL_NEW_MESSAGE_WRITE_TO_HISTORY_FILE, null);
	}

	private static void requestMessages() {
		EventBus.getInstance().post(EventType.EV_BLL_PERSISTENCE_MESSAGE_READ,
				null);
	}

	private static void replayHistory(Object messages) {
		EventBus.getInstance().post(
				EventType.EV_BLL_HISTORY_MESSAGE_FROM_XML_REPLAY, messages);
	}

	private static void writeImage(Object imgbytes) {
		EventBus.getInstance().post(EventType.EV_BLL_PERSISTENCE_IMAGE_WRITE,
				imgbytes);
	}

	private static void insertImage(Object path) {
		// A payload that is not a String throws ClassCastException here. A null payload casts
		// without error and selects the failure event.
		String file = (String) path;
		if (file == null) {
			EventBus.getInstance().post(EventType.EV_BLL_IMAGE_SEND_FAILED,null);
		}else {
			EventBus.getInstance().post(EventType.EV_BLL_IMAGE_INSERT_IMAGE_INTO_EDITTEXT,file);
		}
	}

	@Override
	public final void register() {
		// Each listener passes its argument through unchanged to one of the static helpers above.
		EventBus.getInstance().register(EventType.EV_UI_MESSAGE_SEND, new EventListener() {

			@Override
			public final void onEvent(Object argv) {
				writeMessage(argv);
			}
		});

		EventBus.getInstance().register(
				EventType.EV_UI_HISTORY_MESSAGE_FROM_XML_REQUEST, new EventListener() {

					@Override
					public final void onEvent(Object argv) {
						requestMessages();
					}

				});

		EventBus.getInstance().register(
				EventType.EV_DAL_PERSISTENCE_MESSAGE_READ_RESULT,
				new EventListener() {

					@Override
					public final void onEvent(Object argv) {
						replayHistory(argv);
					}

				});

		EventBus.getInstance().register(EventType.EV_UI_IMAGE_SEND,
				new EventListener() {

					@Override
					public final void onEvent(Object argv) {
						writeImage(argv);
					}

				});

		EventBus.getInstance().register(
				EventType.EV_DAL_PERSISTENCE_IMAGE_WRITE_RESULT, new EventListener() {

					@Override
					public final void onEvent(Object argv) {
						insertImage(argv);
					}

				});
	}
}
