// Stand-in for the Datatransport provider handed, four at a time, to the measurement Repository.
package channels;

public interface ChannelItem {
}
