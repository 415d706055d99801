/*
 * Runs TecnocomServiceImpl against a TecnocomStubServer started once for the class. Field
 * initialisers register a fresh client with a random 12-digit document for each test instance and
 * read its card's PAN, so every test gets its own contract and card. The post helper sends
 * movements with fixed merchant and currency values. Other helpers aim the client at local sockets
 * to force timeouts, capture the posted JSON to check the security hash, and read a saved JSON
 * dump.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.HashOrder;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.dto.AutorizacionesDTO;
import cl.rallavio.tecnocom.dto.ConsultaMovimientosDTO;
import cl.rallavio.tecnocom.dto.ConsultaSaldoDTO;
import cl.rallavio.tecnocom.dto.InclusionMovimientosDTO;
import cl.rallavio.tecnocom.dto.ReemisionTarjetaDTO;
import cl.rallavio.tecnocom.stub.TecnocomStubServer;
import cl.rallavio.tecnocom.util.DateUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.hash.Hashing;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TecnocomServiceImplTest {

    private static TecnocomStubServer server;

    private final String numdoc = RandomStringUtils.randomNumeric(12);
    private final TecnocomServiceImpl service = new TecnocomServiceImpl("API-KEY", server.getUrl(), "CANAL", "ENTIDAD", HashOrder.ASC);
    /**
     * Registration runs once per test instance, which JUnit creates for each test method, so a
     * test never sees another test's movements or card state.
     */
    private final String contrato = service.altaClientes("Ana", "Rojas", "Diaz", numdoc, TipoDocumento.RUT, TipoAlta.NIVEL1).getContrato();
    private final String pan = service.datosTarjeta(contrato).getPan();

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the socket take any free port, which is why the URL comes from getUrl
        // instead of being written out.
        server = new TecnocomStubServer(0);
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    /**
     * Fixes everything but the type, amount, authorisation number and date: CLP on both sides, a
     * normal entry, merchant COM01 named Comercio, and a zero last amount.
     */
    private InclusionMovimientosDTO post(TipoFactura tipofac, long importe, String numaut, Date fecha) {
        return service.inclusionMovimientos(contrato, pan, CodigoMoneda.CHILE_CLP, IndicadorNormalCorrector.NORMAL, tipofac,
                "0", BigDecimal.valueOf(importe), numaut, "COM01", "Comercio", 1, CodigoMoneda.CHILE_CLP, BigDecimal.ZERO, fecha);
    }

    @Test
    void registersAClientOnce() {
        assertTrue(contrato.matches("\\d{20}"));
        // Standard output is swapped for a buffer only around the second registration. The finally
        // block puts it back even when the assertion fails, so later output is not swallowed.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            assertEquals("200", service.altaClientes("Ana", "Rojas", "Diaz", numdoc, TipoDocumento.RUT, TipoAlta.NIVEL1).getRetorno());
        } finally {
            System.setOut(out);
        }
        // Whatever the refused registration printed must not contain the document number.
        assertFalse(printed.toString().contains(numdoc));
    }

    @Test
    void balanceAfterALoadAndAWithdrawal() {
        InclusionMovimientosDTO carga = post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 10000, "1", new Date());
        assertEquals("000", carga.getRetorno());
        assertNotNull(carga.getNummovext());
        InclusionMovimientosDTO retiro = post(TipoFactura.RETIRO_TRANSFERENCIA, 3000, "2", new Date());
        assertEquals("000", retiro.getRetorno());
        assertEquals(TipoFactura.RETIRO_TRANSFERENCIA, retiro.getTipofac());

        ConsultaSaldoDTO saldo = service.consultaSaldo(contrato, numdoc, TipoDocumento.RUT);
        assertEquals("000", saldo.getRetorno());
        // 10000 loaded minus 3000 withdrawn leaves 7000. compareTo ignores scale, so 7000.00 also
        // passes.
        assertEquals(0, new BigDecimal(7000).compareTo(saldo.getSaldisconp()));
        // equals is used here on purpose, so the secondary balance must match both the digits and
        // the scale of 10.8528.
        assertEquals(new BigDecimal("10.8528"), saldo.getSaldiscons());
    }

    @Test
    void movementsAsOneObjectAndAsAList() {
        Date hoy = new Date();
        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 1000, "1", DateUtil.addDays(hoy, -3));
        // The window runs from five days ago to today and covers the movement posted three days
        // ago, so exactly that movement comes back first in the list.
        ConsultaMovimientosDTO uno = service.consultaMovimientos(contrato, numdoc, TipoDocumento.RUT, DateUtil.addDays(hoy, -5), hoy);
        assertEquals("000", uno.getRetorno());
        assertEquals("1", uno.getMovimientos().get(0).getNumaut());
        assertEquals(0, new BigDecimal(1000).compareTo(uno.getMovimientos().get(0).getImporte()));

        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 2000, "2", hoy);
        assertEquals(2, service.consultaMovimientos(contrato, numdoc, TipoDocumento.RUT, DateUtil.addDays(hoy, -5), hoy).getMovimientos().size());
        // With from and to both today, the movement from three days ago falls outside and only
        // today's 2000 remains.
        assertEquals(1, service.consultaMovimientos(contrato, numdoc, TipoDocumento.RUT, hoy, hoy).getMovimientos().size());
    }

    @Test
    void requestDatesFormatAlikeFromManyThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> alike = new ArrayList<>();
        // Eight dates spaced 400 days apart from the epoch, for example i = 3 gives epoch plus
        // 1200 days, each formatted 20000 times across 4 threads. Any interference between threads
        // inside DateUtil.dateFormat would give a string that differs from the one made by a
        // private SimpleDateFormat.
        for (int i = 0; i < 8; i++) {
            Date date = DateUtil.addDays(new Date(0), i * 400);
            String expected = new SimpleDateFormat(DateUtil.FORMAT).format(date);
            // allMatch stops at the first mismatch, and the future then yields false.
            alike.add(pool.submit(() -> IntStream.range(0, 20000).allMatch(n -> expected.equals(DateUtil.dateFormat(date)))));
        }
        for (Future<Boolean> result : alike) {
            assertTrue(result.get());
        }
        pool.shutdown();
    }

    @Test
    void authorisations() {
        Date hoy = new Date();
        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 1000, "aut", hoy);

        List<AutorizacionesDTO> autorizaciones = service.consultaAutorizaciones(contrato, CodigoMoneda.CHILE_CLP, hoy, hoy).getListAutorizacionesDTOS();
        // The single movement posted today with number aut is the only authorisation in the
        // one-day window. Its merchant name comes from the post helper.
        assertEquals(1, autorizaciones.size());
        assertEquals("aut", autorizaciones.get(0).getNumaut());
        assertEquals("Comercio", autorizaciones.get(0).getNomcom());
    }

    @Test
    void blockedCardRefusesMovementsUntilUnblocked() {
        assertEquals("000", service.bloqueo(contrato, pan).getRetorno());
        // While the card is blocked a movement is refused with 200. After unblocking, the same
        // authorisation number 1 is accepted, since the refused one left nothing behind.
        assertEquals("200", post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 1000, "1", new Date()).getRetorno());
        assertEquals("000", service.desbloqueo(contrato, pan).getRetorno());
        assertEquals("000", post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 1000, "1", new Date()).getRetorno());
    }

    @Test
    void reissueGivesANewPan() {
        ReemisionTarjetaDTO dto = service.reemision(pan);
        assertEquals("000", dto.getRetorno());
        assertEquals(pan, dto.getPanAnt());
        assertNotEquals(pan, dto.getPan());
        // The stub remembers the reissue, so the card data for the contract now reports the new
        // PAN.
        assertEquals(dto.getPan(), service.datosTarjeta(contrato).getPan());
    }

    @Test
    void cardDataCvv2AndPersonData() {
        assertEquals(16, pan.length());
        assertEquals("01", service.datosTarjeta(contrato).getProducto());
        // A clavegen of at least 100 means three digits. An unknown PAN on the same contract is
        // refused with 200.
        assertTrue(service.consultaCvv2(contrato, pan).getClavegen() >= 100);
        assertEquals("200", service.consultaCvv2(contrato, "0000000000000000").getRetorno());
        assertEquals("F", service.consultaDatosPersona(contrato, numdoc, TipoDocumento.RUT).getTipper());
    }

    @Test
    void changeProductWithBothOverloads() {
        assertEquals("000", service.cambioProducto(contrato, numdoc, TipoDocumento.RUT, TipoAlta.NIVEL2).getRetorno());
        // Moving to NIVEL2 shows up in the balance query as subproduct 0002.
        assertEquals("0002", service.consultaSaldo(contrato, numdoc, TipoDocumento.RUT).getSubprodu());
        assertEquals("000", service.cambioProducto(contrato, numdoc, TipoDocumento.RUT, "02", "0003").getRetorno());
        // Asking again for the product and subproduct the contract already has is answered with a
        // description beginning MPA0928.
        assertTrue(service.cambioProducto(contrato, numdoc, TipoDocumento.RUT, "02", "0003").getDescRetorno().startsWith("MPA0928"));
    }

    @Test
    void timeoutsGiveTheirCodes() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket silent = new ServerSocket(0, 1, loopback)) {
            // The socket is never accepted, yet the connection still completes into its backlog.
            // The request is sent and no reply ever comes, so the read times out with code 1020.
            assertEquals("1020", timingOut(silent).datosTarjeta(contrato).getRetorno());
        }
        // Two waiting connections fill a backlog of one, so the next connect is never accepted.
        try (ServerSocket full = new ServerSocket(0, 1, loopback);
             Socket first = new Socket(loopback, full.getLocalPort());
             Socket second = new Socket(loopback, full.getLocalPort())) {
            // The connection cannot be set up at all here, so it is the connect step that times
            // out, with code 1010.
            assertEquals("1010", timingOut(full).datosTarjeta(contrato).getRetorno());
        }
    }

    private static TecnocomServiceImpl timingOut(ServerSocket socket) {
        TecnocomServiceImpl impl = new TecnocomServiceImpl("API-KEY", "http://127.0.0.1:" + socket.getLocalPort(), "CANAL", "ENTIDAD", HashOrder.ASC);
        // 300 ms keeps both timeout cases short.
        impl.setTIMEOUT(300);
        return impl;
    }

    @Test
    void securityHashFollowsTheKeyOrder() throws Exception {
        AtomicReference<String> posted = new AtomicReference<>();
        // A throwaway HTTP server on a free port keeps the last request body and answers a 2-byte
        // {} body. Only what was sent is checked here.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            posted.set(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        capture.start();
        try {
            String url = "http://127.0.0.1:" + capture.getAddress().getPort();
            new TecnocomServiceImpl("KEY", url, "CANAL", "ENTIDAD", HashOrder.ASC).consultaSaldo("123", "456", TipoDocumento.RUT);
            // With ASC the hash covers entity, channel and key and then the operation's values in
            // call order: ENTIDAD CANAL KEY 123 456 RUT, joined with no separator.
            assertEquals(sha256("ENTIDADCANALKEY123456RUT"), securityHash(posted.get()));
            new TecnocomServiceImpl("KEY", url, "CANAL", "ENTIDAD", HashOrder.DESC).consultaSaldo("123", "456", TipoDocumento.RUT);
            // DESC keeps the entity, channel and key prefix and reverses only the operation's
            // values, giving RUT 456 123.
            assertEquals(sha256("ENTIDADCANALKEYRUT456123"), securityHash(posted.get()));
        } finally {
            capture.stop(0);
        }
    }

    private static String securityHash(String request) throws Exception {
        // Jackson's at returns a missing node when the path is absent, and asText then gives an
        // empty string. A wrong request shape therefore fails the comparison instead of throwing.
        return new ObjectMapper().readTree(request).at("/runService/opData/securityHash").asText();
    }

    private static String sha256(String input) {
        // Guava prints the digest as lowercase hexadecimal, which is the form compared against the
        // posted field.
        return Hashing.sha256().hashString(input, StandardCharsets.UTF_8).toString();
    }

    @Test
    void savesIndentedJsonUnderTheClassPathRoot() throws Exception {
        File dir = new File(TecnocomServiceImpl.class.getResource("/").getPath(), "Volcado");
        // The folder is deleted first so that exactly one file is found, whatever earlier runs
        // left behind.
        FileUtils.deleteDirectory(dir);
        service.saveResultToJsonFile("Volcado", "consultaSaldo", Collections.singletonMap("retorno", "000"));

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The name is the folder name, REQUEST, a run of digits and the operation name, with a
        // .json ending.
        assertTrue(files[0].getName().matches("Volcado_REQUEST_\\d+_consultaSaldo\\.json"));
        // The expected text is pretty-printed, with a two-space indent, a space on each side of
        // the colon and no trailing newline.
        assertEquals("{\n  \"retorno\" : \"000\"\n}", FileUtils.readFileToString(files[0], StandardCharsets.UTF_8));
    }
}
