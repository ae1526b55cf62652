package fcmserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the messaging server that takes the purchase reports of SendFCM_RemoveAds_Service:
 * an HTTP server on this machine (localhost) that records the body of each POST and answers 200.
 */
public class FcmServer {
    private final ServerSocket socket;
    private final List<String> received = new ArrayList<>();

    /** Listens on localhost at the port (0: any free port). */
    public FcmServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "FcmServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                int length = 0;
                String line;
                while (!(line = readLine(in)).isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) break;
                    read += n;
                }
                synchronized (this) {
                    received.add(new String(body, 0, read, StandardCharsets.UTF_8));
                    System.out.println("FcmServer received " + received.get(received.size() - 1));
                    notifyAll();
                }
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException e) {
                // closed, or a broken request: go on with the next
            }
        }
    }

    /** Waits up to the milliseconds for a body to arrive; the bodies so far. */
    public synchronized List<String> awaitReceived(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(received);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return line.toString("US-ASCII");
    }

    /** Runs the server on the port given (default 8787) until stopped. */
    public static void main(String[] args) throws Exception {
        FcmServer server = new FcmServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("FcmServer on localhost:" + server.getPort());
        Thread.currentThread().join();
    }
}
