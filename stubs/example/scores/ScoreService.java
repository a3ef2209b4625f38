// Stand-in for the game's score web service (a game's server, which is not rebuilt): a SOAP 1.1
// endpoint on 127.0.0.1 that keeps in memory the scores insertScore sends (name, skeets, score) and
// answers getScores with the best ten, best first. The game reaches it through the JVM's proxy
// settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
// Start: java -cp target/classes example.scores.ScoreService <port>
package example.scores;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreService implements HttpHandler {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** name, skeets, score */
    private final List<String[]> scores = new ArrayList<String[]>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ScoreService());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("score service on 127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(body.getFirstChild());
            answer = answer(call);
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Element call) {
        String method = call.getLocalName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\"")
                .append(" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\"><SOAP-ENV:Body>")
                .append("<ns1:" + method + "Response xmlns:ns1=\"" + escape(call.getNamespaceURI()) + "\">");
        synchronized (scores) {
            if (method.equals("insertScore")) {
                String score = text(call, "score");
                Long.parseLong(score); // a score that is not a number is refused with a 500
                scores.add(new String[] { text(call, "name"), text(call, "skeets"), score });
            } else if (method.equals("getScores")) {
                List<String[]> best = new ArrayList<String[]>(scores);
                best.sort(Comparator.comparingLong((String[] row) -> Long.parseLong(row[2])).reversed());
                best = best.subList(0, Math.min(10, best.size()));
                xml.append("<return SOAP-ENC:arrayType=\"ns1:Score[" + best.size() + "]\">");
                for (String[] row : best) {
                    xml.append("<item><name>" + escape(row[0]) + "</name><skeets>" + escape(row[1])
                            + "</skeets><score>" + row[2] + "</score></item>");
                }
                xml.append("</return>");
            } else {
                throw new IllegalArgumentException("no operation " + method);
            }
        }
        return xml.append("</ns1:" + method + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>").toString();
    }

    private static String text(Element call, String name) {
        return call.getElementsByTagNameNS("*", name).item(0).getTextContent();
    }

    private static Element firstElement(Node node) {
        while (!(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
