package belrenor.ux.student.groupchat.widget;

/** A view that takes a size listener (CanGetSizeSeekBar, CanGetSizeaLinearLayout). */
public interface SizeListenerHolder {
    void setSizeListener(belrenor.liba.Callback listener);
}
