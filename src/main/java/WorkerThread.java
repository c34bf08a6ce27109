class WorkerThread extends Thread {

    private final MenuCanvas screen;
    boolean ready;
    int pendingCommand;
    WeaponsOfMassConstruction_N360x640_TS midlet;

    public WorkerThread(MenuCanvas s, WeaponsOfMassConstruction_N360x640_TS m) {
        screen = s;
        ready = false;
        midlet = m;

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

    /**
     * Waits for a post, takes the command and clears pendingCommand, then carries it out: 1 and 3
     * put the strip's image into the menu's logoItem, 5 opens the About screen's web address.
     */
    public void run() {
        while (true) {
            int cmd;
            synchronized (this) {
                while (pendingCommand == 0) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                cmd = pendingCommand;
                pendingCommand = 0;
            }

            if (cmd == 1 || cmd == 3) {
                screen.logoItem.setImage(ResourceCache.stripImage);
            } else if (cmd == 5) {
                try {
                    midlet.platformRequest("http://" + screen.aboutLines[8]);
                } catch (Exception e) {
                    System.out.println("Exception caught " + e);
                }
            }
        }
    }
}
