package logging;

/**
 * A log sink handed out by Logger.getInstance() and Logger.get().
 */
public interface LogHandler {
}
