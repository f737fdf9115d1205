/*
 * Runnable that shows a fixed message through the activity held by a FileDeleteTask; the activity
 * is read only when the task runs.
 */
package unnamed;

class ShowMessageTask implements Runnable {

    final FileDeleteTask task;
    final String message;

    ShowMessageTask(FileDeleteTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.activity.showMessage(message);
    }
}
