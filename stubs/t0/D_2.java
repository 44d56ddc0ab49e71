// Stand-in for a media3-session lambda: runs a controller's task, then ends its interaction.
package t0;

import y1.H_2;
import y1.q_2;
import y1.z_2;

public final class D_2 implements Runnable {
    private final z_2 session;
    private final q_2 controller;
    private final H_2 task;

    public D_2(z_2 session, q_2 controller, H_2 task) {
        this.session = session;
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        session.n(controller);
    }
}
