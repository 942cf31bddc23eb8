package belrenor.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library behind SGTBroadcastActiveJNIBinder: its natives record what the student
 * side sends and answer from TeacherConsole (the teacher's console stand-in). The library
 * itself is not loaded.
 */
@Implements(belrenor.nt.SubGroupTeach.SGTBroadcastActiveJNIBinder.class)
public class ShadowSGTBroadcastActiveJNIBinder {

}
