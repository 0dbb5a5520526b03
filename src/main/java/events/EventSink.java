package events;

/** Receives extras attached to an event. */
public interface EventSink {
    void onAddExtra(Object o);
}
