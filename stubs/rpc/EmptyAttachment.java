// Stand-in for an attachment that carries nothing.
package rpc;

public final class EmptyAttachment implements Attachment {
}
