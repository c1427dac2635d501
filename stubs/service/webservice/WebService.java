/*
 * Stand-in for the park SOAP web service that the app calls, which can't be had here. Not part of
 * the app: a small SOAP 1.1 server on 127.0.0.1 that answers the v_Str commands of the methods
 * SysService and UserLogin (namespace http://tempuri.org/) from the data file stubs/service/data.json,
 * and serves the placeholder images under /img/. Start it from the project's root:
 *   mvn -q test-compile exec:java -Dexec.mainClass=webservice.WebService -Dexec.classpathScope=test
 * (port 8001; -Dexec.args=PORT for another).
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebService {
    static final String NAMESPACE = "http://tempuri.org/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final Path DIR = Paths.get("stubs", "service");

    private final JsonObject data;

    WebService(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
        start(port);
        System.out.println("SOAP service stand-in at http://127.0.0.1:" + port + "/webservice/WebService.asmx");
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(DIR.resolve("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        final WebService service = new WebService(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webservice/WebService.asmx", exchange -> service.soap(exchange, "SysService"));
        server.createContext("/webservice/webservice.asmx", exchange -> service.soap(exchange, "UserLogin"));
        server.createContext("/img/", WebService::image);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    void soap(HttpExchange exchange, String method) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstElement(factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0));
            if (call == null || !NAMESPACE.equals(call.getNamespaceURI()) || !method.equals(call.getLocalName())) {
                throw new IllegalArgumentException("this address answers " + NAMESPACE + method + " only");
            }
            Node command = call.getElementsByTagNameNS("*", "v_Str").item(0);
            if (command == null) {
                throw new IllegalArgumentException("no v_Str in the call");
            }
            String result = answer(command.getTextContent(), exchange.getRequestHeaders().getFirst("Host"));
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        send(exchange, status, reply);
    }

    /** The JSON text that answers one v_Str command, such as "userlogin|name|password". */
    String answer(String command, String host) {
        String[] part = command.split("\\|", -1);
        JsonObject reply = new JsonObject();
        JsonArray rows = new JsonArray();
        switch (part[0]) {
        case "userlogin": {
            JsonObject user = user(part[1]);
            JsonObject login = new JsonObject();
            if (user == null) {
                login.addProperty("Login", "1");
                login.addProperty("error", "用户名不存在");
            } else if (!user.get("password").getAsString().equals(part[2])) {
                login.addProperty("Login", "1");
                login.addProperty("error", "密码错误");
            } else {
                login.addProperty("Login", "0");
            }
            rows.add(login);
            break;
        }
        case "userpark": {
            JsonObject user = user(part[1]);
            JsonArray ids = user == null ? new JsonArray() : user.getAsJsonArray("parks");
            for (JsonElement park : data.getAsJsonArray("parks")) {
                if (ids.contains(park.getAsJsonObject().get("ID"))) {
                    rows.add(park);
                }
            }
            break;
        }
        case "homeimg":
            reply.addProperty("ImageUrl", "http://" + host + "/img/");
            rows = data.getAsJsonArray("banners");
            break;
        case "menu": {
            reply.addProperty("ImageUrl", "http://" + host + "/img/");
            JsonArray menu = data.getAsJsonObject("menus").getAsJsonArray(part[1]);
            if (menu != null) {
                rows = menu;
            }
            break;
        }
        default:
            throw new IllegalArgumentException("unknown command: " + command);
        }
        reply.add("Data", rows);
        return reply.toString();
    }

    private JsonObject user(String name) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("name").getAsString().equals(name)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        Path file = DIR.resolve("img").resolve(name);
        if (name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(exchange, 404, ("no image " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
