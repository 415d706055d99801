/*
 * Checks against the mock service that a first registration of a document returns code 000 and a
 * 20-digit contract, and that a second registration with the same document returns 200.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.dto.AltaClienteDTO;

import org.apache.commons.lang3.RandomStringUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AppTest {

    @Test
    void registersAClientOnceAndRefusesTheSameDocument() {
        TecnocomService service = new TecnocomServiceMockImpl("", "API-KEY", "ENTIDAD", "CANAL");
        // A random 12-digit document keeps runs from meeting one another. The mock's registry
        // outlives one instance, as the mock tests show, so a fixed document could already be
        // taken.
        String numdoc = RandomStringUtils.randomNumeric(12);

        AltaClienteDTO first = service.altaClientes("Juan", "Perez", "Soto", numdoc, TipoDocumento.RUT, TipoAlta.NIVEL1);
        assertEquals("000", first.getRetorno());
        assertTrue(first.getContrato().matches("\\d{20}"));

        AltaClienteDTO again = service.altaClientes("Juan", "Perez", "Soto", numdoc, TipoDocumento.RUT, TipoAlta.NIVEL1);
        assertEquals("200", again.getRetorno());
    }
}
