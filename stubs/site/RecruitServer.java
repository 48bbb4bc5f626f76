/*
 * Stand-in for the site's server, which can't be had here: HTTPS on 127.0.0.1:443 with the JVM's key
 * store (recruit.p12), answering index.php from recruit.json or the file that "recruit.data" names.
 */
package site;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class RecruitServer {
    /** Starts the server, unless one runs already (from another class loader too). */
    public static void start() throws Exception {
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/index.php", RecruitServer::handle);
            server.start();
        } catch (BindException running) {
            // that one serves
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject site = JSON.parseObject(Files.readString(Paths.get(System.getProperty("recruit.data", "stubs/recruit.json"))));
        String query = exchange.getRequestURI().getQuery();
        JSONObject body = new JSONObject();
        body.put("status", 1);
        if (query.contains("a=app_config")) {
            body.put("data", site.getJSONObject("config"));
        } else { // a=jobfair_list: the fairs of page "page", 1 when not given
            Matcher page = Pattern.compile("page=(\\d+)").matcher(query);
            JSONArray fairs = site.getJSONArray("fairs");
            int size = site.getIntValue("page_size");
            int from = Math.min(((page.find() ? Integer.parseInt(page.group(1)) : 1) - 1) * size, fairs.size());
            int to = Math.min(from + size, fairs.size());
            JSONObject data = new JSONObject();
            data.put("isfull", to == fairs.size());
            data.put("list", fairs.subList(from, to));
            body.put("data", data);
        }
        byte[] out = body.toJSONString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
