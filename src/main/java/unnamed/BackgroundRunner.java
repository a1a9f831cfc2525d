package unnamed;

/**
 * Thread that runs one worker's process call and then ends.
 */
class BackgroundRunner extends Thread {
   final AsyncWorker target;
BackgroundRunner(AsyncWorker target) {
   this.target = target;
}

public void run() {
   target.process();
}
}
