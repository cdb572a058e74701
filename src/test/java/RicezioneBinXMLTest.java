/*
 * Tests a receiver, started through RicezioneBinXML.main, by sending to it over two connections to
 * localhost port 8080. The first connection carries a serialized object and the second carries a
 * writeUTF string. Each test compares everything the receiver printed. A Cantina should print its
 * category and wine count, then the XML. An ArrayList should be rejected by a deserialization
 * filter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import org.junit.Test;

public class RicezioneBinXMLTest {
    // Runs main, sends xml, then obj in one write (a refused class closes the socket); returns
    // stdout and stderr.
    private static String invia(Object obj, String xml) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        // The receiver's stderr goes into the same buffer, so an exception it prints ends up in
        // the returned text.
        System.setErr(System.out);
        try {
            Thread server = new Thread(() -> RicezioneBinXML.main(null));
            server.start();
            Socket bin = null;
            // Retries every 50 ms until the server thread is listening, and rethrows on the 101st
            // refusal, which is about five seconds.
            for (int i = 0; bin == null; i++) {
                try {
                    bin = new Socket("localhost", 8080);
                } catch (java.net.ConnectException e) {
                    if (i == 100) throw e;
                    Thread.sleep(50);
                }
            }
            try (Socket b = bin; Socket x = new Socket("localhost", 8080)) {
                new DataOutputStream(x.getOutputStream()).writeUTF(xml);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                new ObjectOutputStream(o).writeObject(obj);
                b.getOutputStream().write(o.toByteArray());
                // Waits at most five seconds for main to return, while both sockets are still
                // open. If main has not returned by then, the text is whatever had been printed so
                // far.
                server.join(5000);
            }
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buf.toString();
    }

    @Test
    public void stampaCategoriaEXml() throws Exception {
        Cantina cantina = new Cantina();
        cantina.categoria = "rossi";
        cantina.vini = new String[] {"Barolo", "Chianti"};
        // The expected text ends each line with the platform separator.
        String n = System.lineSeparator();
        assertEquals("rossi: 2" + n + "<vini/>" + n, invia(cantina, "<vini/>"));
    }

    @Test
    public void filtroRifiutaClassiEstranee() throws Exception {
        String uscita = invia(new java.util.ArrayList<String>(), "<vini/>");
        assertTrue(uscita, uscita.startsWith("java.io.InvalidClassException: filter status: REJECTED"));
    }
}
