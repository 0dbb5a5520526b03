package logging;

/**
 * A log sink; Logger is the one the runtime uses.
 */
public interface LogHandler {
}
