package belrenor.cloud.ux.common;

import java.util.List;

/** A field source whose listed fields take no paste. */
public interface PasswordFieldSourceWithNoPaste extends ContextActionProvider {
    List<Integer> getNoPasteIndexes();
}
