package serialization;

/** Parses keys of the serialization named by objectIdentifier. */
public class KeyParser {
    public final String objectIdentifier;

    public KeyParser(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }
}
