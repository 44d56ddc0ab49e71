// Stand-in for GMS's Clock (callers only pass it along).
package clock;

public interface ClockSource {
}
