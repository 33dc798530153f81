/*
 * Shows the end-of-download summary as an OK-only ConfirmDialog: a message text from settings and
 * a collapsible one-column log table of per-file messages built from an ErrorReporter over the
 * file list. The copy buttons put the selected rows or all rows on the clipboard, and the log
 * starts expanded or collapsed according to a setting.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.JTextArea;

import com.lannefen.filedownloader.ErrorReporter;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.settings.Settings;

public final class DownloadCompleteDialog extends ConfirmDialog
{
	private JTextArea messageArea = new JTextArea();

	public DownloadCompleteDialog(DownloaderPanel ownerComponent,
		Settings settings, FileList fileList)
	{
		super(ownerComponent,
			settings.downloadCompleteDialogShowLogButtonText.getValue(),
			settings.downloadCompleteDialogHideLogButtonText.getValue(),
			false);

		okButton.setText(settings.downloadCompleteDialogOkButtonText.getValue());
		copySelectedButton.setText(
			settings.downloadCompleteDialogCopySelectedButtonText.getValue());
		copyAllButton.setText(
			settings.downloadCompleteDialogCopyAllButtonText.getValue());

		messageArea.setText(settings.downloadCompleteDialogText.getValue());
		// A disabled text area is used so the text can span several lines, and it is styled with
		// the panel's background, font and foreground so it does not look greyed out.
		messageArea.setEnabled(false);
		messageArea.setBackground(messagePanel.getBackground());
		messageArea.setFont(messagePanel.getFont());
		messageArea.setDisabledTextColor(messagePanel.getForeground());
		messageArea.setAlignmentX(Component.LEFT_ALIGNMENT);
		messageArea.setMargin(new Insets(0, 0, 0, 0));
		messagePanel.add(messageArea);

		ErrorReporter errorReporter =
			new ErrorReporter(settings, fileList);
		JTable detailsTable = new JTable(
			new LogTableModel(this, errorReporter));
		detailsTable.setBackground(null);
		detailsTable.setShowGrid(false);
		detailsTable.setRowHeight(detailsTable.getRowHeight() + 1);
		detailsTable.setIntercellSpacing(new Dimension(15, 0));
		detailsTable.setAutoResizeMode(
			JTable.AUTO_RESIZE_OFF);
		detailsTable.getTableHeader().setReorderingAllowed(false);

		FontMetrics fm = super.getFontMetrics(detailsTable.getFont());
		// The column's minimum width is the longest message width plus twice the 15 pixel spacing;
		// a 400 pixel message gives 430. With auto-resize off, wider messages lead to horizontal
		// scrolling instead of being cut off.
		detailsTable.getColumnModel().getColumn(0).setMinWidth(
			fm.stringWidth(errorReporter.getLongestErrorMessage()) +
			(detailsTable.getIntercellSpacing().width << 1));

		detailsScroll.setViewportView(detailsTable);

		// setDetailsVisible also repacks, and the pack after it sizes the dialog around the final
		// layout.
		super.setDetailsVisible(settings.logFileExpanded.getValue());
		super.pack();

		copySelectedButton.addActionListener(
			new CopySelectedListener(this, detailsTable));
		copyAllButton.addActionListener(
			new CopyAllListener(this, detailsTable));
	}
}
