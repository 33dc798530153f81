/*
 * Asks the user to confirm a download. The message panel shows a remark, the host name in bold and
 * the confirmation text. The expandable details hold a table of the files, with a check box for
 * each. The base dialog's two copy buttons are relabelled and wired to check or uncheck every
 * file. The table model reads fileList and okButton through this dialog.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.settings.Settings;

public final class DownloadConfirmationDialog extends ConfirmDialog {
    FileList fileList;
    private JLabel headerLabel = new JLabel();
    private JLabel hostLabel = new JLabel();
    private JTextArea messageArea = new JTextArea();
    JTable table;
    ConfirmationTableModel tableModel;

    public DownloadConfirmationDialog(DownloaderPanel parent, Settings settings, String host, FileList fileList) {
        super(parent, settings.downloadConfirmationDialogShowFileListButtonText.getValue(), settings.downloadConfirmationDialogHideFileListButtonText.getValue(), true);
        this.fileList = fileList;
        headerLabel.setText(settings.downloadConfirmationDialogServerNameRemarkText.getValue());
        Font font = hostLabel.getFont();
        // XOR toggles bold: a plain font becomes bold, and a font that is already bold becomes
        // plain.
        hostLabel.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));
        hostLabel.setText(host);
        messageArea.setText(settings.downloadConfirmationDialogText.getValue());
        // Disabled so it cannot be edited, then given the label's colours and font so it reads as
        // plain text.
        messageArea.setEnabled(false);
        messageArea.setBackground(headerLabel.getBackground());
        messageArea.setFont(headerLabel.getFont());
        messageArea.setDisabledTextColor(headerLabel.getForeground());
        messageArea.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        messageArea.setMargin(new Insets(0, 0, 0, 0));
        okButton.setText(settings.downloadConfirmationDialogOkButtonText.getValue());
        cancelButton.setText(settings.downloadConfirmationDialogCancelButtonText.getValue());
        // The copy buttons inherited from ConfirmDialog are used here as Check All and Uncheck
        // All. Their listeners are added after pack.
        copySelectedButton.setText(settings.downloadConfirmationDialogCheckAllButtonText.getValue());
        copyAllButton.setText(settings.downloadConfirmationDialogUncheckAllButtonText.getValue());
        messagePanel.add(headerLabel);
        messagePanel.add(Box.createRigidArea(new Dimension(0, 5)));
        messagePanel.add(hostLabel);
        messagePanel.add(Box.createRigidArea(new Dimension(0, 5)));
        messagePanel.add(messageArea);
        tableModel = new ConfirmationTableModel(this, settings);
        table = new JTable(tableModel);
        table.setBackground(null);
        table.setShowGrid(false);
        table.setRowHeight(table.getRowHeight() + 1);
        table.getTableHeader().setReorderingAllowed(false);
        // columnIndex gives -1 for a column whose header text is empty, so each width is set only
        // for shown columns.
        int urlColumn = tableModel.columnIndex(FileColumn.URL);
        if (urlColumn >= 0)
            table.getColumnModel().getColumn(urlColumn).setPreferredWidth(350);
        int fileNameColumn = tableModel.columnIndex(FileColumn.FILE_NAME);
        if (fileNameColumn >= 0)
            table.getColumnModel().getColumn(fileNameColumn).setPreferredWidth(250);
        int fileSizeColumn = tableModel.columnIndex(FileColumn.FILE_SIZE);
        if (fileSizeColumn >= 0)
            table.getColumnModel().getColumn(fileSizeColumn).setPreferredWidth(150);
        int contentTypeColumn = tableModel.columnIndex(FileColumn.CONTENT_TYPE);
        if (contentTypeColumn >= 0)
            table.getColumnModel().getColumn(contentTypeColumn).setPreferredWidth(200);
        // Skipped when every header text is empty and the table has no columns, where getColumn(0)
        // would throw.
        if (table.getColumnCount() > 0) {
            // The first column carries the selection check box
            table.getColumnModel().getColumn(0).setCellRenderer(new CheckBoxCellRenderer(this, true));
            // Only column 0 gets an editor, matching the model, which allows edits only in that
            // column.
            table.getColumnModel().getColumn(0).setCellEditor(new CheckBoxCellEditor(this));

            for (int column = 1; column < table.getColumnCount(); column++)
                table.getColumnModel().getColumn(column).setCellRenderer(new LabelCellRenderer(this));
        }

        detailsScroll.setViewportView(table);
        // The details start expanded or collapsed as fileListExpanded says, and pack then sizes
        // the dialog around them.
        super.setDetailsVisible(settings.fileListExpanded.getValue());
        super.pack();
        copySelectedButton.addActionListener(new SelectAllListener(this));
        copyAllButton.addActionListener(new DeselectAllListener(this));
    }
}
