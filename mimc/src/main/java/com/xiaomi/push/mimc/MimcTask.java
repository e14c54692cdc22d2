package com.xiaomi.push.mimc;

// Task types: 1 login, 2 logout, 3 send packet, 4 pull.
final class MimcTask implements Runnable {
    Object payload;
    Runnable runnable;
    int type;

    void submit() {
        MimcService.execute(this);
    }

    @Override
    public void run() {
        // A task with a runnable runs it directly. Others are routed by type through
        // MimcSession.dispatchAction.
        Runnable runnable = this.runnable;
        if (runnable != null) {
            runnable.run();
        } else {
            MimcSession.getInstance().dispatchAction(this);
        }
    }

    MimcTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
