/*
 * Accepts two connections on port 8080 in turn, reads one filtered serialized Cantina from the
 * first and one modified-UTF string from the second, and prints both. The first client must send
 * its stream header before the second connection is accepted.
 */
import java.io.DataInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class RicezioneBinXML {
    public static void main(String[] args) {
        try (ServerSocket serverSocket = new ServerSocket(8080)) { //Creo socket sulla porta 8080
            try (Socket binSocket = serverSocket.accept();
                 ObjectInputStream binIn = new ObjectInputStream(binSocket.getInputStream());
                 Socket xmlSocket = serverSocket.accept();
                 DataInputStream xmlIn = new DataInputStream(xmlSocket.getInputStream())) {

                // Set before readObject so that every class met in the stream, nested fields
                // included, passes filtroCantina.
                binIn.setObjectInputFilter(RicezioneBinXML::filtroCantina);
                Cantina cantina = (Cantina) binIn.readObject();
                System.out.println(cantina.categoria + ": " + cantina.vini.length);
                System.out.println(xmlIn.readUTF());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ObjectInputFilter.Status filtroCantina(ObjectInputFilter.FilterInfo info) {
        Class<?> c = info.serialClass();
        // A null class means a check with no class, such as depth or reference count, which is
        // left UNDECIDED.
        if (c == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        // Arrays are unwrapped to their element type, so String[][] is judged as String and
        // allowed through java.lang.
        while (c.isArray()) {
            c = c.getComponentType();
        }
        if (c.isPrimitive()
                || c.getPackageName().equals(Cantina.class.getPackageName())
                || c.getPackageName().equals("java.lang")) {
            return ObjectInputFilter.Status.ALLOWED;
        }
        return ObjectInputFilter.Status.REJECTED;
    }
}
