/*
 * Asks what to do about a file that already exists. The Overwrite, Skip and Rename buttons each
 * store an ExistingFileAction in action and close the dialog. Meanwhile a Swing timer driving
 * CountdownListener counts remaining down and closes the dialog when the time runs out, leaving
 * the default action from settings. action and remaining are package-visible because those
 * listener classes write them directly, and getAction and isApplyToAll expose the outcome.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

import com.lannefen.filedownloader.codes.ExistingFileAction;
import com.lannefen.filedownloader.settings.Settings;
import com.lannefen.filedownloader.settings.SettingsFormatter;

public final class FileConflictDialog extends CenteredDialog {
    private JCheckBox applyToAllBox = new JCheckBox();
    private JLabel countdownLabel = new JLabel();
    /**
     * Starts as the configured default, so it is the answer whenever the countdown expires without
     * a click.
     */
    ExistingFileAction action;
    int remaining;
    /**
     * Timer period in milliseconds, and also the amount subtracted from remaining on each tick.
     */
    static int interval = 1000;
    /**
     * The full timeout, formatted once for the [Total] placeholder.
     */
    private final String total;
    private SettingsFormatter formatter;
    private Settings settings;
    private ActionListener timerListener = new CountdownListener(this);

    public FileConflictDialog(DownloaderPanel parent, Settings settings, String fileName) {
        super(parent);
        super.setMinimumSize(new Dimension(520, 150));
        super.setResizable(false);
        // The window's close control does nothing, so the dialog ends only through a button or the
        // countdown.
        super.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.settings = settings;
        this.formatter = new SettingsFormatter(this.settings);
        this.action = (ExistingFileAction)this.settings.fileExistsDialogDefaultAction.getValue();
        this.remaining = this.settings.fileExistsDialogTimeOut.getValue();
        this.total = this.formatter.formatTime(this.remaining);

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The [FileName] placeholder in the configured text is replaced by the conflicting file's
        // name.
        JTextArea messageArea = new JTextArea(settings.fileExistsDialogText.getValue().replace("[FileName]", fileName));
        messageArea.setMinimumSize(new Dimension(500, 60));
        messageArea.setLineWrap(true);
        // A disabled, wrapping text area with the panel's colors and font reads like a multi-line
        // label; setting the disabled text color keeps the text from being greyed out.
        messageArea.setEnabled(false);
        messageArea.setBackground(contentPanel.getBackground());
        messageArea.setFont(contentPanel.getFont());
        messageArea.setDisabledTextColor(contentPanel.getForeground());
        messageArea.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        messageArea.setMargin(new Insets(0, 0, 0, 0));

        JButton overwriteButton = new JButton(settings.fileExistsDialogOverwriteButtonText.getValue());
        overwriteButton.addActionListener(new OverwriteListener(this));
        JButton skipButton = new JButton(settings.fileExistsDialogSkipButtonText.getValue());
        skipButton.addActionListener(new SkipListener(this));
        JButton renameButton = new JButton(settings.fileExistsDialogRenameButtonText.getValue());
        renameButton.addActionListener(new RenameListener(this));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(overwriteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(skipButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(renameButton);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        countdownLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        applyToAllBox.setSelected(false);
        applyToAllBox.setText(settings.fileExistsDialogApplyToAllText.getValue());
        applyToAllBox.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        contentPanel.add(messageArea);
        contentPanel.add(buttonPanel);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        contentPanel.add(countdownLabel);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        contentPanel.add(applyToAllBox);
        Container contentPane = super.getContentPane();
        // Falls back to adding to the dialog itself when there is no content pane.
        if (contentPane == null)
            contentPane = this;
        contentPane.add(contentPanel);
        super.pack();
    }

    public final void setVisible(boolean visible) {
        if (visible) {
            // A zero timeout hides the dialog; a positive one starts the countdown
            int timeout = this.settings.fileExistsDialogTimeOut.getValue();
            // With a zero timeout the dialog is never shown and the call returns at once, so
            // action stays the default.
            if (timeout == 0) {
                super.setVisible(false);
                return;
            }

            // A negative timeout shows the dialog with no countdown. A positive one, say 5000,
            // ticks every 1000 ms: the label updates at 4000, 3000, 2000 and 1000, and the fifth
            // tick reaches 0 and closes the dialog. Each call that shows the dialog starts a new
            // timer.
            if (timeout > 0) {
                this.updateCountdownLabel();
                // Packs again so the dialog fits the countdown text just set.
                super.pack();
                new Timer(interval, this.timerListener).start();
            }
        }
        super.setVisible(visible);
    }

    final void updateCountdownLabel() {
        String current = this.formatter.formatTime(this.remaining);
        // [Current] becomes the time left and [Total] the full timeout, both formatted by
        // SettingsFormatter.
        this.countdownLabel.setText(settings.fileExistsDialogTimeLeftText.getValue().replace("[Current]", current).replace("[Total]", total));
    }

    public final ExistingFileAction getAction() {
        return this.action;
    }

    public final boolean isApplyToAll() {
        return this.applyToAllBox.isSelected();
    }
}
