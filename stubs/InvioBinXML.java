/*
 * Stand-in for the sending program, which is not part of this project. With the receiver started:
 * java -cp target/classes stubs/InvioBinXML.java CATEGORIA FILE.xml VINO...
 */
import java.io.DataOutputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class InvioBinXML {
    public static void main(String[] args) throws Exception {
        Cantina cantina = new Cantina();
        cantina.categoria = args[0];
        cantina.vini = Arrays.copyOfRange(args, 2, args.length);
        try (Socket binSocket = new Socket("localhost", 8080);
             Socket xmlSocket = new Socket("localhost", 8080)) {
            new ObjectOutputStream(binSocket.getOutputStream()).writeObject(cantina);
            new DataOutputStream(xmlSocket.getOutputStream()).writeUTF(Files.readString(Path.of(args[1])));
        }
    }
}
