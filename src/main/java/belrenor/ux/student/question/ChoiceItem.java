/*
 * Choice question state: option texts, the wrapped lines for each option that a renderer fills in,
 * and a per-index isSelected test.
 */
package belrenor.ux.student.question;

import java.util.ArrayList;

public abstract class ChoiceItem extends ImageResourceItem {
   public String[] options;
   public ArrayList<String[]> wrappedOptions;

   public ChoiceItem() {
      super();
      this.wrappedOptions = new ArrayList<>();
   }

   public abstract boolean isSelected(int index);
}
