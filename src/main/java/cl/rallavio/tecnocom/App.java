/*
 * Runs a demo: builds the mock service, registers one client named Juan Perez Soto with a RUT
 * document at NIVEL1, and prints the retorno field of the DTO the alta call returns.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.dto.AltaClienteDTO;

public class App {
    public static void main(String args[]) {
        TecnocomService service = new TecnocomServiceMockImpl("", "API-KEY", "ENTIDAD", "CANAL");

        System.out.println();
        System.out.println("=========================================");
        System.out.println();

        AltaClienteDTO dto = service.altaClientes("Juan", "Perez", "Soto", "123456789",
                TipoDocumento.RUT, TipoAlta.NIVEL1);

        System.out.println(dto.getRetorno());
    }
}
