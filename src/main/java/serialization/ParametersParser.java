package serialization;

/** Parses parameters of the serialization named by objectIdentifier. */
public class ParametersParser {
    public final String objectIdentifier;

    public ParametersParser(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }
}
