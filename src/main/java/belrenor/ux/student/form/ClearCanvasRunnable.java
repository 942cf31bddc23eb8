package belrenor.ux.student.form;

/**
 * Posted by the clear confirmation, this restores the draw toolbar after the tool action through
 * the listener's whiteboard.
 */
final class ClearCanvasRunnable implements Runnable {
	
	private ClearCanvasConfirmListener m_hdl;

    ClearCanvasRunnable(ClearCanvasConfirmListener hdl){
			m_hdl=hdl;
    }

    @Override
	public final void run() {
		m_hdl.form.drawToolbar.restoreAfterTool();
	}

}
