// Stand-in for gRPC's StreamListener.MessageProducer.
package transport;

import java.io.InputStream;

public interface MessageProducer {
    InputStream next();
}
