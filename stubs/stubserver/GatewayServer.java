package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the card-payment gateway that the payment SDK (com.brilavia) posts its XML
 * messages to. It is a billing service and is not rebuilt: this plain server on 127.0.0.1 reads
 * each message's bizType and fields and answers in the form the SDK's Pullers parse. It hands out
 * user keys (M056), knows the banks and card BINs of stubs/data/gateway/banks.txt (M057, M060,
 * M007), keeps each user's bound and unbound cards in memory (M006, M008, M007), and answers
 * every payment as unpaid (M059 payResult "2"); only test code may override {@link #payResult}.
 */
public class GatewayServer {

    private static final String SEP = "#";

    private final HttpServer server;
    /** card number prefix -> {bankId, cardType} */
    private final Map<String, String[]> bins = new LinkedHashMap<>();
    private final Map<String, String> bankNames = new HashMap<>();
    /** merchantId|partnerUserId -> bound cards, last used first; each {shortPan, shortPhone, bankId, cardId, cardType, lastUsedTime} */
    private final Map<String, List<String[]>> cards = new HashMap<>();
    private int nextId = 1;

    public GatewayServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/data/gateway/banks.txt"), StandardCharsets.UTF_8)) {
            String[] fields = line.split(";");
            if (line.startsWith("#") || fields.length < 4) {
                continue;
            }
            bins.put(fields[0], new String[]{fields[1], fields[2]});
            bankNames.put(fields[1], fields[3]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to hand to the SDK, for instance as the system property gateway.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/payment";
    }

    public void stop() {
        server.stop(0);
    }

    /** M059: the result of an order; "1" paid, "2" failed. A billing stand-in never takes money. */
    protected String payResult(String orderId) {
        return "2";
    }

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        try {
            answer = answer(read(ex.getRequestBody()));
        } catch (RuntimeException e) {
            answer = reply("96", "系统故障", "");
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String answer(String xml) {
        String user = field(xml, "merchantId") + "|" + field(xml, "partnerUserId");
        List<String[]> bound = cards.computeIfAbsent(user, k -> new ArrayList<>());
        String bizType = field(xml, "bizType");
        switch (bizType == null ? "" : bizType) {
            case "M056":
                return ok(tag("certNo", "C" + nextId++) + tag("privateKey", newPrivateKey()));
            case "M058":
                return ok(tag("verifyResult", "0"));
            case "M007":
                return ok(bankBinds(bound));
            case "M060": {
                List<String> names = new ArrayList<>();
                for (String id : field(xml, "bankIds").split(SEP)) {
                    names.add(bankNames.getOrDefault(id, ""));
                }
                return ok(tag("bankNames", String.join(SEP, names)));
            }
            case "M057": {
                String[] bin = bin(field(xml, "pan"));
                return bin == null ? reply("14", "暂不支持该卡", "")
                        : ok(tag("bankId", bin[0]) + tag("cardType", bin[1]));
            }
            case "M006":
                return bind(xml, bound);
            case "M008":
                return unbind(xml, bound);
            case "M005":
                return ok(tag("token", "T" + nextId++));
            case "M009":
            case "M010":
                return ok("");
            case "M059":
                return ok(tag("payResult", payResult(field(xml, "orderId"))));
            default:
                return reply("30", "报文格式错误", "");
        }
    }

    private String bankBinds(List<String[]> bound) {
        StringBuilder sb = new StringBuilder();
        String[] names = {"shortPans", "shortPhones", "bankIds", "cardIds", "cardTypes", "lastUsedTimes"};
        for (int i = 0; i < names.length; i++) {
            List<String> values = new ArrayList<>();
            for (String[] card : bound) {
                values.add(card[i]);
            }
            sb.append(tag(names[i], String.join(SEP, values)));
        }
        Set<String> credit = new LinkedHashSet<>();
        Set<String> debit = new LinkedHashSet<>();
        Set<String> kinds = new LinkedHashSet<>();
        for (String[] bin : bins.values()) {
            ("1".equals(bin[1]) ? credit : debit).add(bin[0]);
            kinds.add(bin[0] + SEP + bin[1]);
        }
        sb.append(tag("authBankIds", String.join(SEP, credit)));
        sb.append(tag("authDebitBankIds", String.join(SEP, debit)));
        sb.append("<checkMapList>");
        for (String kind : kinds) {
            String[] bankAndType = kind.split(SEP);
            String card = "1".equals(bankAndType[1]) ? "1" : "0";
            sb.append("<checkMap>").append(tag("bankId", bankAndType[0])).append(tag("cardType", bankAndType[1]))
                    .append(tag("cvv2", card)).append(tag("expiredDate", card))
                    .append(tag("cardHolderName", "1")).append(tag("idNumber", "1"))
                    .append(tag("mobile", "1")).append("</checkMap>");
        }
        return sb.append("</checkMapList>").toString();
    }

    private String bind(String xml, List<String[]> bound) {
        String pan = field(xml, "pan");
        String phone = field(xml, "phoneNo");
        String[] bin = bin(pan);
        if (bin == null || phone == null || phone.length() < 5) {
            return reply("14", "暂不支持该卡", "");
        }
        if ("1".equals(field(xml, "isBind"))) {
            String shortPan = pan.substring(0, 4) + pan.substring(pan.length() - 4);
            remove(bound, shortPan, bin[0]);
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            bound.add(0, new String[]{shortPan, phone.substring(0, 3) + phone.substring(phone.length() - 2),
                    bin[0], String.valueOf(nextId++), bin[1], now});
        }
        return ok("");
    }

    private String unbind(String xml, List<String[]> bound) {
        String shortPans = field(xml, "shortPans") != null ? field(xml, "shortPans") : field(xml, "shortPan");
        String bankIds = field(xml, "bankIds") != null ? field(xml, "bankIds") : field(xml, "bankId");
        String[] pans = shortPans.split(SEP);
        String[] banks = bankIds.split(SEP);
        List<String> results = new ArrayList<>();
        for (int i = 0; i < pans.length; i++) {
            results.add(i < banks.length && remove(bound, pans[i], banks[i]) ? "1" : "0");
        }
        return ok(tag("unbindResults", String.join(SEP, results)) + tag("shortPans", shortPans)
                + tag("bankIds", bankIds));
    }

    private static boolean remove(List<String[]> bound, String shortPan, String bankId) {
        return bound.removeIf(c -> c[0].equals(shortPan) && c[2].equals(bankId));
    }

    private String[] bin(String pan) {
        if (pan != null) {
            for (Map.Entry<String, String[]> e : bins.entrySet()) {
                if (pan.startsWith(e.getKey()) && pan.length() >= 12) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    private static String newPrivateKey() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            return Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    private static String ok(String body) {
        return reply("00", "成功", body);
    }

    private static String reply(String code, String msg, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message>" + tag("responseCode", code)
                + tag("responseMsg", msg) + body + "</message>";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
