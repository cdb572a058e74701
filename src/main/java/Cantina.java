import java.io.Serializable;

// The object that the sending program serializes on the first connection.
public class Cantina implements Serializable {
    public String categoria;
    public String[] vini;
}
