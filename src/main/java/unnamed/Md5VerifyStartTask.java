/*
 * Runnable that reaches through a DownStateListener's activity field and calls startMd5Verify when
 * it runs.
 */
package unnamed;

class Md5VerifyStartTask implements Runnable {

    final DownStateListener listener;

    Md5VerifyStartTask(DownStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posted to the UI handler: the AsyncTask must start on the main thread.
        listener.activity.startMd5Verify();
    }
}
