/*
 * An empty final class with no fields or methods.
 */
package app.media.net;

public final class NoOpHolder {
}
