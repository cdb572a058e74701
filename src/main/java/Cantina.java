import java.io.Serializable;

// Serialized by the sending program on the first connection.
public class Cantina implements Serializable {
    public String categoria;
    public String[] vini;
}
