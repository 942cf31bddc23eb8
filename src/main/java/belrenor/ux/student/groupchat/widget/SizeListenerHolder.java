package belrenor.ux.student.groupchat.widget;

/**
 * A view that takes a size listener (CanGetSizeSeekBar, CanGetSizeaLinearLayout); the listener gets
 * the new size as an int[] {width, height}.
 */
public interface SizeListenerHolder {
    void setSizeListener(belrenor.liba.Callback listener);
}
