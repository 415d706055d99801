/*
 * Holds the request paths of the remote services as string constants, one path per remote
 * operation, such as card data, balance, block, customer registration or movement queries.
 */
package cl.rallavio.tecnocom.constants;

public class Endpoints {
    /**
     * Constantes de endpoints de metodos Tecnocom
     */

    public static final String CONSULTA_DATOS_TARJETA = "/axis2Rallavio/services/CE_CECOGTA_MultiCajav10";
    /**
     * Each path starts with a slash and has no scheme or host, so it must be joined to a base
     * address before a request is made; all of them share one prefix and differ only in the final
     * service name.
     */
    public static final String CONSULTA_CVC2 = "/axis2Rallavio/services/CE_CECOCVV_v10";
    public static final String BLOQUEO_TARJETA = "/axis2Rallavio/services/CE_CEMOGBL_MultiCajav10";
    public static final String CONSULTA_SALDO = "/axis2Rallavio/services/CE_CECOSAL_MultiCajav10";
    public static final String ALTA_CLIENTE = "/axis2Rallavio/services/CE_CEALLCL_MultiCajav10";
    public static final String CONSULTA_AUTORIZACIONES = "/axis2Rallavio/services/CE_CECLAP2_v10";
    public static final String CONSULTA_MOVIMIENTOS = "/axis2Rallavio/services/CE_CECLLMC_MultiCajav10";
    public static final String INCLUSION_MOVIMIENTO = "/axis2Rallavio/services/CE_CEALLME_MultiCajav10";
    public static final String REEMISION_TARJETA = "/axis2Rallavio/services/CE_CEALGRT_MultiCajav10";
    public static final String CONSULTA_DATOS_PERSONA = "/axis2Rallavio/services/CE_CECOHCL_MultiCajav10";
    public static final String CAMBIO_PRODUCTO = "/axis2Rallavio/services/CE_CEMOHPR_MultiCajav10";

}
