package belrenor.cloud.ux.common;

import java.util.List;

/** Fields of an EditTextDialog: labels, first texts and the read-only ones. */
public interface EditTextSource {
    int getLabelsResId();

    String[] getDefaultValues();

    List<Integer> getReadOnlyIndexes();
}
