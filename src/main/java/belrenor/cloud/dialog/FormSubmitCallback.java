package belrenor.cloud.dialog;

import java.util.List;

/** What a form dialog does with its fields' texts, and its title. */
public interface FormSubmitCallback<T> {
    void onSubmit(List<T> values);

    int getTitleResId();
}
