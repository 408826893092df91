/*
 * Callback for finished or canceled tasks, keyed by an integer task type.
 */
package br.jus.tse.administrativa.divulgacand.tasks;

public interface Notifiable {

    void taskFinished(int tipo, Object result);
    void taskCanceled(int tipo);
}
