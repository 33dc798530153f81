/*
 * On each timer tick, takes one interval off the conflict dialog's remaining time and refreshes
 * its label; once the time runs out, it stops the timer that fired and closes the dialog.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class CountdownListener implements ActionListener {
    private FileConflictDialog dialog;

    CountdownListener(FileConflictDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.remaining -= FileConflictDialog.interval;
        if (this.dialog.remaining > 0)
            this.dialog.updateCountdownLabel();
        else {
            ((Timer) event.getSource()).stop();
            this.dialog.close();
        }
    }
}
