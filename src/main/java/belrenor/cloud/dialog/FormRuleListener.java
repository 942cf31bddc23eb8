package belrenor.cloud.dialog;

/** Checks a field's text after each change (start and count of the changed range). */
public interface FormRuleListener {
    void doRuleCheck(String text, int start, int count);
}
