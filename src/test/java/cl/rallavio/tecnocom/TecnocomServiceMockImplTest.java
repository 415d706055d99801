/*
 * Exercises TecnocomServiceMockImpl with no server. As in the stub tests, each test instance
 * registers a client with a random document and reads its PAN. The asserted rules cover a balance
 * lowered by more than the bare amounts, inclusive date windows, refusals with coded descriptions,
 * forced error codes, Cliente equality, and a registry that a second mock instance can also see.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.dto.AutorizacionesDTO;
import cl.rallavio.tecnocom.dto.ConsultaAutorizacionesDTO;
import cl.rallavio.tecnocom.dto.ConsultaMovimientosDTO;
import cl.rallavio.tecnocom.dto.ConsultaSaldoDTO;
import cl.rallavio.tecnocom.dto.InclusionMovimientosDTO;
import cl.rallavio.tecnocom.dto.ReemisionTarjetaDTO;
import cl.rallavio.tecnocom.util.DateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.RandomStringUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TecnocomServiceMockImplTest {

    private final String numdoc = RandomStringUtils.randomNumeric(12);
    private final TecnocomService service = new TecnocomServiceMockImpl("API-KEY", "", "CANAL", "ENTIDAD");
    private final String contrato = service.altaClientes("Ana", "Rojas", "Diaz", numdoc, TipoDocumento.RUT, TipoAlta.NIVEL1).getContrato();
    private final String pan = service.datosTarjeta(contrato).getPan();

    private InclusionMovimientosDTO post(TipoFactura tipofac, long importe, String numaut, Date fecha) {
        return service.inclusionMovimientos(contrato, pan, CodigoMoneda.CHILE_CLP, IndicadorNormalCorrector.NORMAL, tipofac,
                "0", BigDecimal.valueOf(importe), numaut, "COM01", "Comercio", 1, CodigoMoneda.CHILE_CLP, BigDecimal.ZERO, fecha);
    }

    @Test
    void balanceFollowsLoadsAndWithdrawals() {
        assertEquals("000", post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 10000, "1", new Date()).getRetorno());
        ConsultaSaldoDTO saldo = service.consultaSaldo(contrato, numdoc, TipoDocumento.RUT);
        // A 10000 load leaves 9881 available, so the mock keeps 119 of the load.
        assertEquals(0, new BigDecimal(9881).compareTo(saldo.getSaldisconp()));

        assertEquals("000", post(TipoFactura.RETIRO_TRANSFERENCIA, 5000, "2", new Date()).getRetorno());
        saldo = service.consultaSaldo(contrato, numdoc, TipoDocumento.RUT);
        // From 9881, a 5000 withdrawal leaves 4781, which is 5100 less.
        assertEquals(0, new BigDecimal(4781).compareTo(saldo.getSaldisconp()));
        // Compared with equals, so the scale of 7.4125 must match as well.
        assertEquals(new BigDecimal("7.4125"), saldo.getSaldiscons());
    }

    @Test
    void movementsWithinDates() {
        Date hoy = new Date();
        // The movement ten days back lies outside the window from yesterday to today, so only the
        // one named nuevo is returned.
        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 1000, "viejo", DateUtil.addDays(hoy, -10));
        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 2000, "nuevo", hoy);

        ConsultaMovimientosDTO dto = service.consultaMovimientos(contrato, numdoc, TipoDocumento.RUT, DateUtil.addDays(hoy, -1), hoy);
        assertEquals("000", dto.getRetorno());
        assertEquals(1, dto.getMovimientos().size());
        assertEquals("nuevo", dto.getMovimientos().get(0).getNumaut());

        ConsultaMovimientosDTO reversed = service.consultaMovimientos(contrato, numdoc, TipoDocumento.RUT, hoy, DateUtil.addDays(hoy, -1));
        // With from later than to, no list is given, only a description beginning MPE1082.
        assertTrue(reversed.getDescRetorno().startsWith("MPE1082"));
    }

    @Test
    void authorisationsWithinDates() {
        Date hoy = new Date();
        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 3000, "aut", hoy);

        ConsultaAutorizacionesDTO dto = service.consultaAutorizaciones(contrato, CodigoMoneda.CHILE_CLP, hoy, hoy);
        assertEquals("000", dto.getRetorno());
        List<AutorizacionesDTO> autorizaciones = dto.getListAutorizacionesDTOS();
        assertEquals(1, autorizaciones.size());
        assertEquals("aut", autorizaciones.get(0).getNumaut());
        assertEquals("Comercio", autorizaciones.get(0).getNomcom());
        // The mock reports 152 as the currency code for a CLP authorisation.
        assertEquals(Integer.valueOf(152), autorizaciones.get(0).getClamondiv());

        Date antes = DateUtil.addDays(hoy, -5);
        // A window five days back holds no authorisation, and the mock answers 210 instead of an
        // empty list.
        assertEquals("210", service.consultaAutorizaciones(contrato, CodigoMoneda.CHILE_CLP, antes, antes).getRetorno());
    }

    @Test
    void blockUnblockAndReissue() {
        assertEquals("000", service.bloqueo(contrato, pan).getRetorno());
        assertEquals("000", service.desbloqueo(contrato, pan).getRetorno());

        ReemisionTarjetaDTO dto = service.reemision(pan);
        assertEquals("000", dto.getRetorno());
        assertEquals(pan, dto.getPanAnt());
        assertNotEquals(pan, dto.getPan());
    }

    @Test
    void postingRules() {
        post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 10000, "1", new Date());
        // Reusing authorisation number 1 on the same card is refused with MPE5501.
        assertTrue(post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 10000, "1", new Date()).getDescRetorno().startsWith("MPE5501"));
        // With 9881 available after the first load, withdrawing 9800 is still refused, with
        // MPA0747.
        assertTrue(post(TipoFactura.RETIRO_TRANSFERENCIA, 9800, "2", new Date()).getDescRetorno().startsWith("MPA0747"));
        // A 45000 load is refused with MPE5503.
        assertTrue(post(TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO, 45000, "3", new Date()).getDescRetorno().startsWith("MPE5503"));
    }

    @Test
    void cardDataCvv2AndPersonData() {
        assertEquals("000", service.datosTarjeta(contrato).getRetorno());
        assertEquals(16, pan.length());

        assertEquals("000", service.consultaCvv2(contrato, pan).getRetorno());
        assertTrue(service.consultaCvv2(contrato, pan).getClavegen() < 1000);
        // A PAN that is not this contract's card is refused with MPE0346.
        assertTrue(service.consultaCvv2(contrato, "5176080000000000").getDescRetorno().startsWith("MPE0346"));

        assertEquals(8, service.consultaDatosPersona(contrato, numdoc, TipoDocumento.RUT).getIdCliente().length());
    }

    @Test
    void changeProductWithBothOverloads() {
        assertEquals("000", service.cambioProducto(contrato, numdoc, TipoDocumento.RUT, TipoAlta.NIVEL2).getRetorno());
        assertEquals("000", service.cambioProducto(contrato, numdoc, TipoDocumento.RUT, "01", "0001").getRetorno());
        // The first request to product 01 and subproduct 0001 succeeds. Repeating it is refused
        // with MPA0928.
        assertTrue(service.cambioProducto(contrato, numdoc, TipoDocumento.RUT, "01", "0001").getDescRetorno().startsWith("MPA0928"));
    }

    @Test
    void clientsWithTheSameDocumentAreOneInASet() {
        Set<Cliente> clientes = new HashSet<>();
        clientes.add(new Cliente("Ana", "Rojas", "Diaz", numdoc, TipoDocumento.RUT));
        // The set finds a Cliente whose first name differs in case and whose last name differs in
        // an accent. Cliente's equals and hashCode therefore cannot depend on the exact spelling
        // of those names.
        assertTrue(clientes.contains(new Cliente("ANA", "Rojas", "Díaz", numdoc, TipoDocumento.RUT)));
    }

    @Test
    void forcedErrorAnswersTheChosenCode() {
        // The flag and code are set on this test's own instance, and JUnit builds a new instance
        // for each test, so the forced error does not reach other tests.
        service.setAutomaticError(true);
        service.setRetorno("130");
        assertEquals("130", service.consultaSaldo(contrato, numdoc, TipoDocumento.RUT).getRetorno());
    }

    @Test
    void anotherInstanceFindsTheRegisteredClient() {
        TecnocomService other = new TecnocomServiceMockImpl("API-KEY", "", "CANAL", "ENTIDAD");
        // A second instance, with no registration of its own, finds the same PAN, so the mock
        // keeps its clients outside any single instance.
        assertEquals(pan, other.datosTarjeta(contrato).getPan());
    }
}
