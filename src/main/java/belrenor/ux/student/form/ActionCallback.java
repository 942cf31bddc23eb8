/*
 * A no-argument action that PermissionClickListener runs when a dialog button is pressed.
 */
package belrenor.ux.student.form;

interface ActionCallback {
    void perform();
}
