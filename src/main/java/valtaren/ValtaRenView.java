/*
 * Builds the main window, where the user picks a source and a destination folder and then copies
 * one onto the other. Each folder is resolved to a MountPoint through NativeUtils.getMountPoint,
 * kept in fromDisk or toDisk, and described in its label. copyDisk needs both disks and a Yes in
 * the modal IsThisToDiskDialog. It then returns a background Task that runs `cp` and writes the
 * exit status and output into the read-only result area. Buttons are bound to the @Action methods
 * by name through the application framework's ActionMap, and all visible texts come from the
 * ResourceMap.
 */
package valtaren;

import javax.swing.ActionMap;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;

public class ValtaRenView extends FrameView {

    public ValtaRenView(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new javax.swing.JPanel();
        btnFrom = new javax.swing.JButton();
        btnTo = new javax.swing.JButton();
        labelFrom = new javax.swing.JLabel();
        labelTo = new javax.swing.JLabel();
        btnCopy = new javax.swing.JButton();
        scrollResult = new javax.swing.JScrollPane();
        textResult = new javax.swing.JTextArea();

        mainPanel.setName("mainPanel"); // NOI18N

        // Texts are looked up by key in the resource map for ValtaRenView, such as btnFrom.text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(valtaren.ValtaRenApp.class).getContext().getResourceMap(ValtaRenView.class);
        // The ActionMap is built from this instance's @Action methods, so the strings passed to
        // actionMap.get must equal the method names; renaming a method leaves its button without
        // an action.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(valtaren.ValtaRenApp.class).getContext().getActionMap(ValtaRenView.class, this);
        // setAction also copies the action's own text onto the button, so the setText on the next
        // line must come after it to take effect.
        btnFrom.setAction(actionMap.get("chooseFromDisk")); // NOI18N
        btnFrom.setText(resourceMap.getString("btnFrom.text")); // NOI18N
        btnFrom.setName("btnFrom"); // NOI18N

        btnTo.setAction(actionMap.get("chooseToDisk")); // NOI18N
        btnTo.setText(resourceMap.getString("btnTo.text")); // NOI18N
        btnTo.setName("btnTo"); // NOI18N

        labelFrom.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        labelFrom.setName("labelFrom"); // NOI18N

        labelTo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        labelTo.setName("labelTo"); // NOI18N

        btnCopy.setAction(actionMap.get("copyDisk")); // NOI18N
        btnCopy.setText(resourceMap.getString("btnCopy.text")); // NOI18N
        btnCopy.setName("btnCopy"); // NOI18N

        scrollResult.setName("scrollResult"); // NOI18N

        textResult.setEditable(false);
        textResult.setName("textResult"); // NOI18N
        scrollResult.setViewportView(textResult);

        // The two choice columns sit side by side, each growing from 0 with a preferred width of
        // 390. Each label has a fixed height of 160, and the result area takes the rest of the
        // space in both directions.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scrollResult, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
                    .add(btnCopy)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(btnFrom)
                            .add(labelFrom, 0, 390, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(btnTo)
                            .add(labelTo, 0, 390, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnFrom)
                    .add(btnTo))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelFrom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelTo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(btnCopy)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrollResult, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Installs the panel as the content of the frame that FrameView manages.
        setComponent(mainPanel);
    }//GEN-END:initComponents

    @Action
    public void chooseFromDisk() {
        // chooseDisk hands back the current value on cancel or failure, so an earlier valid choice
        // is kept.
        fromDisk = chooseDisk(fromDisk, labelFrom);
    }

    @Action
    public void chooseToDisk() {
        toDisk = chooseDisk(toDisk, labelTo);
    }

    /**
     * Returns the newly chosen disk, or the unchanged disk argument when the chooser is not
     * approved or the folder does not resolve to a mount point. In the second case it tells the
     * user why.
     */
    private MountPoint chooseDisk(MountPoint disk, JLabel label) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
            return disk;
        }
        ResourceMap resourceMap = getResourceMap();
        MountPoint mp = NativeUtils.getMountPoint(chooser.getSelectedFile());
        // A null result means the folder is not itself a mount point, for example an ordinary
        // temporary folder; the label is left as it was.
        if (mp == null) {
            JOptionPane.showMessageDialog(getFrame(), resourceMap.getString("notMounted.message", chooser.getSelectedFile()));
            return disk;
        }
        // The seven values fill the disk.text pattern by position, from display name to the
        // hidden-file flag, so their order must match the resource.
        label.setText(resourceMap.getString("disk.text", mp.getDisplayName(), mp.getAbsolutePath(), mp.getDevicePath(),
                mp.getUuid(), mp.getTotalSpace(), mp.getUsableSpace(), mp.isIncludeToshibaHiddenFile()));
        return mp;
    }

    /**
     * The framework runs the returned Task; returning null, when a disk is missing or the user
     * declines, starts nothing.
     */
    @Action
    public Task copyDisk() {
        if (fromDisk == null || toDisk == null) {
            JOptionPane.showMessageDialog(getFrame(), getResourceMap().getString("chooseBoth.message"));
            return null;
        }
        // The dialog is modal (true), so show returns only after the user has answered, and isYes
        // can then be read.
        IsThisToDiskDialog dialog = new IsThisToDiskDialog(getFrame(), true);
        ValtaRenApp.getApplication().show(dialog);
        if (!dialog.isYes()) {
            return null;
        }
        // Appending "/." makes cp copy the contents of the source, including dot entries, into the
        // destination root rather than into a new subfolder. For example, /mnt/a and /mnt/b give
        // `cp -af /mnt/a/. /mnt/b`. The paths are fixed here, so choosing another disk later does
        // not change a running copy.
        final String[] cmnd = {"cp", "-af", fromDisk.getAbsolutePath() + "/.", toDisk.getAbsolutePath()};
        return new Task<CmndResult, Void>(getApplication()) {

            @Override
            protected CmndResult doInBackground() throws Exception {
                // Runs off the event thread, so the window stays responsive during a long copy.
                return NativeUtils.execute(cmnd);
            }

            @Override
            protected void succeeded(CmndResult cm) {
                // Runs only when execute returned normally; status 0 yields text starting "Exit
                // status: 0". ValtaRenView.this is needed because Task has its own getResourceMap,
                // which would look in the wrong map.
                textResult.setText(ValtaRenView.this.getResourceMap().getString("result.text", cm.getStatus(), cm.getMessage()));
            }
        };
    }

    /**
     * Both stay null until a disk is chosen successfully; copyDisk refuses to run while either is
     * null.
     */
    private MountPoint fromDisk;
    private MountPoint toDisk;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCopy;
    private javax.swing.JButton btnFrom;
    private javax.swing.JButton btnTo;
    private javax.swing.JLabel labelFrom;
    private javax.swing.JLabel labelTo;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JScrollPane scrollResult;
    private javax.swing.JTextArea textResult;
    // End of variables declaration//GEN-END:variables
}
