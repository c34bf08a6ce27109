class WorkerThread extends Thread {

    private final MenuCanvas screen;
    boolean ready;
    int pendingCommand;
    WeaponsOfMassConstruction_N360x640_TS gameCanvas;

    public WorkerThread(MenuCanvas s, WeaponsOfMassConstruction_N360x640_TS g) {
        screen = s;
        ready = false;
        gameCanvas = g;

    }

    /**
     * Only one command can be pending at a time. A nonzero pendingCommand rejects a new post, so 0
     * means no command. Posting wakes one thread waiting on this object.
     */
    public synchronized boolean post(int cmd) {
        if (pendingCommand != 0) {
            return false;
        }

        pendingCommand = cmd;

        notify();

        return true;
    }
}
