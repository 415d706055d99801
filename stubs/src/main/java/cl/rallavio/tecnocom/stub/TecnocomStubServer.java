/*
 * Stand-in for the card processor's server, which cannot be had here. It answers POST on each
 * path of Endpoints from clients kept in memory, in the JSON shape that TecnocomServiceImpl reads.
 */
package cl.rallavio.tecnocom.stub;

import cl.rallavio.tecnocom.constants.CodigoBloqueoDesbloqueo;
import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.Endpoints;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.util.DateUtil;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang3.RandomStringUtils;

public class TecnocomStubServer {

    private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

    private static final String NO_CARD = "MPE0346 - TARJETA NO EXISTENTE EN EL SISTEMA.";
    private static final String NO_PERSON = "MPE0501 - NO EXISTE NINGUN CLIENTE CON ESTE CRITERIO DE SELECCION";

    /** Answer name, then the stored movement field it comes from. */
    private static final String[] MOVIMIENTO = {"numaut", "numaut", "importe", "impfac", "tipofac", "tipofac",
            "indnorcor", "indnorcor", "fecfac", "fecfac", "codcom", "codcom", "nomcomred", "nomcomred",
            "clamondiv", "clamondiv", "impdiv", "impdiv", "pan", "pan", "numextcta", "numextctai", "nummovext", "nummovexti"};
    private static final String[] AUTORIZACION = {"numaut", "numaut", "imptrn", "impfac", "tipofac", "tipofac",
            "fectrn", "fecfac", "codcom", "codcom", "nomcom", "nomcomred", "indnorcor", "indnorcor",
            "clamondiv", "clamondiv", "impdiv", "impdiv"};

    private static class Client {
        String tipdoc, numdoc, contrato, pan, identcli, identclitar, producto, subprodu;
        int clavegen, feccadtar;
        BigDecimal saldo = BigDecimal.ZERO;
        boolean bloqueada;
        List<Map<String, Object>> movimientos = new ArrayList<>();
    }

    private interface Operation {
        Map<String, Object> answer(Map<String, Object> eEntrada) throws Exception;
    }

    private final HttpServer server;
    private final List<Client> clients = new ArrayList<>();

    /**
     * Starts on 127.0.0.1 at the given port; 0 takes any free port.
     */
    public TecnocomStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle(Endpoints.ALTA_CLIENTE, this::altaCliente);
        handle(Endpoints.CONSULTA_SALDO, this::consultaSaldo);
        handle(Endpoints.INCLUSION_MOVIMIENTO, this::inclusionMovimiento);
        handle(Endpoints.CONSULTA_MOVIMIENTOS, this::consultaMovimientos);
        handle(Endpoints.CONSULTA_AUTORIZACIONES, this::consultaAutorizaciones);
        handle(Endpoints.BLOQUEO_TARJETA, this::bloqueo);
        handle(Endpoints.REEMISION_TARJETA, this::reemision);
        handle(Endpoints.CONSULTA_DATOS_TARJETA, this::datosTarjeta);
        handle(Endpoints.CONSULTA_CVC2, this::consultaCvv2);
        handle(Endpoints.CONSULTA_DATOS_PERSONA, this::datosPersona);
        handle(Endpoints.CAMBIO_PRODUCTO, this::cambioProducto);
        server.start();
    }

    /**
     * The base URL that TecnocomServiceImpl takes as its API_URL.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new TecnocomStubServer(Integer.parseInt(args[0])).getUrl());
    }

    private void handle(String path, Operation operation) {
        server.createContext(path, exchange -> {
            Map request = MAPPER.readValue(exchange.getRequestBody(), Map.class);
            Map<String, Object> answer;
            try {
                synchronized (this) {
                    answer = operation.answer((Map) ((Map) request.get("runService")).get("eEntrada"));
                }
            } catch (Exception ex) {
                answer = error("200", String.valueOf(ex));
            }
            byte[] body = MAPPER.writeValueAsBytes(map("runServiceResponse", map("return", answer)));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private Map<String, Object> altaCliente(Map<String, Object> e) {
        for (Client client : clients) {
            if (client.tipdoc.equals(e.get("tipdoc")) && client.numdoc.equals(e.get("numdoc"))) {
                return error("200", "MPA0987 - EL TIPO Y NUMERO DE DOCUMENTO YA EXISTEN");
            }
        }
        Client c = new Client();
        c.tipdoc = (String) e.get("tipdoc");
        c.numdoc = (String) e.get("numdoc");
        c.contrato = RandomStringUtils.randomNumeric(20);
        c.pan = RandomStringUtils.randomNumeric(16);
        c.clavegen = ThreadLocalRandom.current().nextInt(100, 1000);
        c.feccadtar = Integer.parseInt(new SimpleDateFormat("yyyyMM").format(DateUtil.addDays(new Date(), 5 * 365)));
        c.identcli = RandomStringUtils.randomNumeric(8);
        c.identclitar = RandomStringUtils.randomNumeric(8);
        c.producto = (String) e.get("tipalta");
        c.subprodu = "00" + c.producto;
        clients.add(c);
        return ok(map("contrato", c.contrato));
    }

    private Map<String, Object> consultaSaldo(Map<String, Object> e) {
        Client c = byContrato(e);
        if (c == null || !c.numdoc.equals(e.get("numdoc"))) {
            return error("210", "Cliente no existe");
        }
        return ok(map("clamonp", CodigoMoneda.CHILE_CLP.getValue(), "saldisconp", c.saldo, "salautconp", BigDecimal.ZERO,
                "clamons", CodigoMoneda.USA_USN.getValue(), "saldiscons", c.saldo.divide(BigDecimal.valueOf(645), 4, RoundingMode.CEILING),
                "conprod", "001", "producto", c.producto, "subprodu", c.subprodu));
    }

    private Map<String, Object> inclusionMovimiento(Map<String, Object> e) {
        Client c = byCuenta(e);
        if (c == null || !c.pan.equals(e.get("pan_i"))) {
            return error("200", NO_CARD);
        }
        if (c.bloqueada) {
            return error("200", "TARJETA BLOQUEADA");
        }
        for (Map<String, Object> movimiento : c.movimientos) {
            if (movimiento.get("numaut").equals(e.get("numaut"))) {
                return error("200", "MPE5501 - ERROR. OPERACION YA REALIZADA PREVIAMENTE");
            }
        }
        TipoFactura tipofac = TipoFactura.valueOfEnumByCodeAndCorrector((Integer) e.get("tipofac"), (Integer) e.get("indnorcor"));
        BigDecimal impfac = new BigDecimal(e.get("impfac").toString());
        c.saldo = "-".equals(tipofac.getSign()) ? c.saldo.add(impfac) : c.saldo.subtract(impfac);

        Map<String, Object> movimiento = new LinkedHashMap<>(e);
        movimiento.put("pan", c.pan);
        movimiento.put("numextctai", ThreadLocalRandom.current().nextInt(100, 1000));
        movimiento.put("nummovexti", ThreadLocalRandom.current().nextInt(1000000, 10000000));
        c.movimientos.add(movimiento);
        return ok(movimiento);
    }

    private Map<String, Object> consultaMovimientos(Map<String, Object> e) throws Exception {
        Client c = byContrato(e);
        if (c == null) {
            return error("200", "MPE1024 - NO EXISTE LA PERSONA PARA ESTE DOCUMENTO");
        }
        if (!c.numdoc.equals(e.get("numdoc"))) {
            return error("200", "MPE1023 - LA RELACION CONTRATO-CLIENTE NO EXISTE");
        }
        return movimientos(c, e.get("fecha_desde"), e.get("fecha_hasta"), MOVIMIENTO);
    }

    private Map<String, Object> consultaAutorizaciones(Map<String, Object> e) throws Exception {
        Client c = byCuenta(e);
        if (c == null) {
            return error("200", "MPE1024 - NO EXISTE LA PERSONA PARA ESTE DOCUMENTO");
        }
        return movimientos(c, e.get("fec_desde"), e.get("fec_hasta"), AUTORIZACION);
    }

    private Map<String, Object> bloqueo(Map<String, Object> e) {
        Client c = byContrato(e);
        if (c == null || !c.pan.equals(e.get("pan"))) {
            return error("200", NO_CARD);
        }
        c.bloqueada = CodigoBloqueoDesbloqueo.BLOQUEO == CodigoBloqueoDesbloqueo.fromValue(String.valueOf(e.get("codblq")));
        return answer(map(), 0);
    }

    private Map<String, Object> reemision(Map<String, Object> e) {
        for (Client c : clients) {
            if (c.pan.equals(e.get("pan"))) {
                String panant = c.pan;
                c.pan = RandomStringUtils.randomNumeric(16);
                return ok(map("pan", c.pan, "panant", panant, "feccadtar", c.feccadtar, "contrato", c.contrato));
            }
        }
        return error("200", NO_CARD);
    }

    private Map<String, Object> datosTarjeta(Map<String, Object> e) {
        Client c = byCuenta(e);
        if (c == null) {
            return error("210", "Cliente no existe");
        }
        return ok(map("pan", c.pan, "feccadtar", c.feccadtar, "producto", c.producto, "identclitar", c.identclitar));
    }

    private Map<String, Object> consultaCvv2(Map<String, Object> e) {
        Client c = byCuenta(e);
        if (c == null || !c.pan.equals(e.get("pan"))) {
            return error("200", NO_CARD);
        }
        return ok(map("clavegen", c.clavegen));
    }

    private Map<String, Object> datosPersona(Map<String, Object> e) {
        Client c = byCuenta(e);
        if (c == null || !c.numdoc.equals(e.get("numdocb"))) {
            return error("200", NO_PERSON);
        }
        return ok(map("identcli", c.identcli, "tipper", "F"));
    }

    private Map<String, Object> cambioProducto(Map<String, Object> e) {
        Client c = byCuenta(e);
        if (c == null || !c.identcli.equals(e.get("identcli"))) {
            return error("200", NO_PERSON);
        }
        if (c.producto.equals(e.get("producto")) && c.subprodu.equals(e.get("subprodu"))) {
            return error("200", "MPA0928 - EL NUEVO PRODUCTO DEBE SER DIFERENTE AL ANTERIOR");
        }
        c.producto = (String) e.get("producto");
        c.subprodu = (String) e.get("subprodu");
        return ok(map("centalta", e.get("centalta"), "cuenta", e.get("cuenta"), "producto", c.producto, "subprodu", c.subprodu));
    }

    /**
     * The client's movements within the whole days of the range, each in the given view; one
     * record is answered as an object, more as a list.
     */
    private Map<String, Object> movimientos(Client c, Object desde, Object hasta, String[] view) throws Exception {
        Date from = day(desde);
        Date to = day(hasta);
        if (from.after(to)) {
            return error("200", "MPE1082 - FECHA DE FIN DEBE SER MAYOR O IGUAL QUE FECHA DE INICIO");
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> movimiento : c.movimientos) {
            Date date = day(movimiento.get("fecfac"));
            if (!date.before(from) && !date.after(to)) {
                Map<String, Object> record = map();
                for (int i = 0; i < view.length; i += 2) {
                    record.put(view[i], movimiento.get(view[i + 1]));
                }
                records.add(record);
            }
        }
        if (records.isEmpty()) {
            return error("210", "No se encontraron datos para los criterios de selección");
        }
        return answer(records.size() == 1 ? records.get(0) : records, records.size());
    }

    private static Date day(Object date) throws Exception {
        return new SimpleDateFormat(DateUtil.FORMAT).parse(String.valueOf(((Map) date).get("valueDate")));
    }

    private Client byContrato(Map<String, Object> e) {
        for (Client c : clients) {
            if (c.contrato.equals(e.get("contrato"))) {
                return c;
            }
        }
        return null;
    }

    /** The client whose contract ends with centalta and cuenta (its characters 4 to 20). */
    private Client byCuenta(Map<String, Object> e) {
        for (Client c : clients) {
            if (c.contrato.substring(4).equals(e.get("centalta") + "" + e.get("cuenta"))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> ok(Map<String, Object> contratos) {
        return answer(contratos, 1);
    }

    private static Map<String, Object> answer(Object contratos, int totalRegistros) {
        return map("retorno", "000", "descRetorno", "Operación Realizada con éxito", "totalRegistros", totalRegistros,
                "contratos", contratos);
    }

    private static Map<String, Object> error(String retorno, String descRetorno) {
        return map("retorno", retorno, "descRetorno", descRetorno, "totalRegistros", 0);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
