/*
 * A yes/no confirmation dialog. The constructor builds two buttons and a message label whose text,
 * icon and title come from the application's resource map. Each button is bound to an @Action
 * method that records the answer in the yes flag and then hides and disposes the window. Callers
 * read the answer with isYes once the dialog has closed; when the dialog is modal,
 * setVisible(true) blocks until one of the actions hides it.
 */
package valtaren;

import javax.swing.ActionMap;
import javax.swing.JDialog;

import org.jdesktop.application.Action;

public class IsThisToDiskDialog extends JDialog {

    /**
     * The parent frame and the modality go straight to JDialog, and the components are built at
     * once, so the dialog is ready to show when construction returns.
     */
    public IsThisToDiskDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

private void initComponents() {//GEN-BEGIN:initComponents
        btnYes = new javax.swing.JButton();
        btnNo = new javax.swing.JButton();
        labelMessage = new javax.swing.JLabel();

        // Closing from the window frame disposes the dialog without running either action, so yes
        // keeps its default of false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The resource map is looked up for this class, so the title, button texts, icon and
        // message are changed in the resources, not here.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(valtaren.ValtaRenApp.class).getContext().getResourceMap(IsThisToDiskDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        // The action map is built from this instance's @Action methods. The keys on the next lines
        // must match the method names exactly, including the spelling buttonNoPeformed, or a
        // button gets no action.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(valtaren.ValtaRenApp.class).getContext().getActionMap(IsThisToDiskDialog.class, this);
        btnYes.setAction(actionMap.get("buttonYesPerformed")); // NOI18N
        btnYes.setText(resourceMap.getString("btnYes.text")); // NOI18N
        btnYes.setName("btnYes"); // NOI18N

        btnNo.setAction(actionMap.get("buttonNoPeformed")); // NOI18N
        btnNo.setText(resourceMap.getString("btnNo.text")); // NOI18N
        btnNo.setName("btnNo"); // NOI18N

        labelMessage.setIcon(resourceMap.getIcon("labelMessage.icon")); // NOI18N
        labelMessage.setText(resourceMap.getString("labelMessage.text")); // NOI18N
        labelMessage.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        labelMessage.setName("labelMessage"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the label starts at 554 pixels and can stretch. The two buttons are fixed
        // at 99 pixels each, aligned to the trailing edge, with a 197 pixel gap after No.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(labelMessage, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnYes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(btnNo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(197, 197, 197)))
                )
        );
        // Vertically, the label is on top, followed by an 18 pixel gap and then one row in which
        // both buttons share a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labelMessage)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnNo)
                    .add(btnYes))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the window to the layout's preferred sizes. Because resizing is disabled,
        // that size is final.
        pack();
    }//GEN-END:initComponents

    @Action
    public void buttonNoPeformed() {
        // The flag is set before the window is hidden. A caller blocked in a modal setVisible
        // therefore sees the answer as soon as that call returns.
        yes = false;
        setVisible(false);
        dispose();
    }

    @Action
    public void buttonYesPerformed() {
        yes = true;
        setVisible(false);
        dispose();
    }

    /**
     * @return the yes
     */
    public boolean isYes() {
        return yes;
    }
    /**
     * The default is false, so any way of closing other than Yes reads as No.
     */
    private boolean yes = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnNo;
    private javax.swing.JButton btnYes;
    private javax.swing.JLabel labelMessage;
    // End of variables declaration//GEN-END:variables

}
