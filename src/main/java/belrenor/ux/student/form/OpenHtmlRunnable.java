/*
 * Runnable that refreshes the classroom frame, switches its quiz result frame out of list mode and
 * loads the named page there.
 */
package belrenor.ux.student.form;

/**
 * 打开Html页面的任务
 */
final class OpenHtmlRunnable implements Runnable {
	
	private FrmClassroom frame;		// 教室窗体引用
	private String pageName;		// 要打开的页面名称
	
	OpenHtmlRunnable(FrmClassroom frame, String pageName) {
		this.frame = frame;
		this.pageName = pageName;
	}

	@Override
	public final void run() {
		frame.refresh();
		frame.quizResultFrame.setListMode(false);
		// The .html suffix is added here, so pageName comes without it. For example, "result"
		// loads result.html.
		frame.quizResultFrame.loadPage(this.pageName + ".html");
	}

}
