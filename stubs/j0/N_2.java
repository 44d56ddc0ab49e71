// Stand-in for media3's Player.Commands.
package j0;

public final class N_2 {
    private final int[] commands;

    public N_2(int... commands) {
        this.commands = commands;
    }

    public boolean contains(int command) {
        for (int available : commands) {
            if (available == command) {
                return true;
            }
        }
        return false;
    }
}
