/*
 * Stand-in for PrettyDialog's button callback (libs.basar.prettydialog); see PrettyDialog.
 */
package libs.basar.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
