/*
 * Thread whose run calls execute on the job given at construction.
 */
package unnamed;

class OwnerRunnerThread extends Thread {

    final BackgroundJob owner;

    OwnerRunnerThread(BackgroundJob owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.execute();
    }
}
