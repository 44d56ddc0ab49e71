// Stand-in for gRPC's StreamListener.MessageProducer.
package p7;

import java.io.InputStream;

public interface U0_2 {
    InputStream next();
}
